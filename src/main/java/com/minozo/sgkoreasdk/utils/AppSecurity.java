/*
 * Payment security helpers: the game server's verification URL, the HMAC-SHA256 sign of the
 * verification payload, and the RSA check of a Play purchase against the app's public key.
 */
package com.minozo.sgkoreasdk.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AppSecurity {
    /**
     * Placeholder: the real key is shared with the game server and is not part of the source.
     */
    private static final String SIGN_KEY = "YOUR_PAY_SIGN_KEY";

    public static String getUrl() {
        return "http://api.payment-server.example:10001/verify";
    }

    /**
     * HMAC-SHA256 of text keyed with SIGN_KEY, as lower-case hex.
     */
    public static String encryptTest(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True only when signature (base64) is a valid SHA1withRSA signature of signedData under the
     * base64 X.509 RSA key; any empty, malformed or mismatching input gives false.
     */
    public static boolean verifyGooglePurchase(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            SDKUtils.showLog("Purchase verification failed: missing data.");
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            if (verifier.verify(Base64.decode(signature, Base64.DEFAULT))) {
                return true;
            }
            SDKUtils.showLog("Signature verification failed.");
        } catch (Exception e) {
            SDKUtils.showLog("Purchase verification failed: " + e);
        }
        return false;
    }
}
