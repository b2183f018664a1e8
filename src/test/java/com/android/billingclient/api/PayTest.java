/*
 * Drives in-app purchases through the game's pay call and checks how each one ends. Before each
 * test the app's metadata gets this instance's RSA public key. The sell method installs a
 * BillingClient seller that returns a purchase JSON for the requested SKU, signed with a chosen
 * private key. After each test the seller and the owned purchases are reset, so the next test
 * starts unpaid. One test follows a good purchase to the server's payment record and the analytics
 * log; the other walks three failing paths.
 */
package com.android.billingclient.api;

import com.jalbedex.platform.PlatformSdk;
import com.jalbedex.x3dgame.GameTest;
import com.minozo.sgkoreasdk.api.SGKoreaSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;
import java.util.Map;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Purchases. Only here is the billing stand-in set to paid: it then sells a purchase signed
 * with this test's key, whose public half the app is given as its public_key before init.
 */
public class PayTest extends GameTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh key pair.
     */
    private final KeyPair keys = newKeys();

    private static KeyPair newKeys() {
        try {
            // The checked exception is wrapped so the field initializer can call this method.
            return KeyPairGenerator.getInstance("RSA").generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void giveTheAppThePublicKey() {
        setMeta("public_key", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
    }

    @After
    public void unpaid() {
        // BillingClient's fields are static and so shared by all tests; without this reset a later
        // test would find a seller still installed.
        BillingClient.seller = null;
        BillingClient.owned.clear();
    }

    private static void sell(PrivateKey key) {
        BillingClient.seller = sku -> {
            // productId and purchaseToken follow the requested SKU, so SKU x gets the token
            // "token-x". The fixed orderId is what the trn_no check expects.
            String json = "{\"orderId\":\"GPA.1\",\"productId\":\"" + sku.getSku()
                    + "\",\"purchaseToken\":\"token-" + sku.getSku() + "\",\"purchaseState\":0}";
            try {
                // The signature covers the exact UTF-8 bytes of the JSON and is sent
                // Base64-encoded. The app checks it against the public_key set before init.
                Signature signature = Signature.getInstance("SHA1withRSA");
                signature.initSign(key);
                signature.update(json.getBytes(StandardCharsets.UTF_8));
                return new Purchase(json, Base64.getEncoder().encodeToString(signature.sign()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
    }

    private static void pay(PlatformSdk sdk, String subject) {
        // Only the subject changes between calls. idle then runs the main-looper work the call
        // posted.
        sdk._QdopenPay(7, 5, 4.99f, 1, 3, 77, "uid", "name", "s1", "gem", 1f, "Hero", subject, "hero01", "", "");
        idle();
    }

    @Test
    public void paidPurchaseIsVerifiedConsumedAndUploaded() throws Exception {
        sell(keys.getPrivate());
        PlatformSdk sdk = startGame().platformSdk;
        login("buyer@example.com");
        sdk._QdsetUserInfo(1, 3, 77, "Hero", "0", "m", "hero01", 12, "enter_game");
        // Emptied first, so a count of one means the record came from this purchase.
        GameServer.payments.clear();
        pay(sdk, "order-1");
        await(() -> GameServer.payments.size() == 1);
        Map<String, String> payment = GameServer.payments.get(0);
        // Three fields are joined with "|" so a single assertion checks them together.
        assertEquals("GPA.1|atk_pay07|hero01", String.join("|", payment.get("trn_no"), payment.get("item_id"),
                payment.get("user_nick")));
        // paySuccess logs this on OkHttp's thread after it sends the upload.
        await(() -> sdkLog().contains("NewACT_5 charge Complete  "));
        // An empty owned list after success shows the purchase was consumed.
        assertTrue(BillingClient.owned.isEmpty());
        assertTrue(logs("AdBrixRm").contains(
                "purchase: order-1 products: 1 discount: 0.0 deliveryCharge: 0.0 paymentMethod: MobilePayment"));
    }

    @Test
    public void unpaidBadSignatureAndRefusedAnswerEndInFailure() throws Exception {
        PlatformSdk sdk = startGame().platformSdk;
        login("buyer@example.com");
        pay(sdk, "order-1");
        // With no seller installed, the purchase ends as a user cancel, yet the SDK still marks
        // the pay flow complete.
        assertTrue(sdkLog().contains("user cancel..."));
        assertTrue(SGKoreaSDK.getSDKInstance().isPayComplete);

        // A fresh key pair's private half does not match the public key given to the app, so
        // verification fails.
        sell(newKeys().getPrivate());
        pay(sdk, "order-2");
        assertTrue(sdkLog().stream().anyMatch(m -> m.contains("but signature is bad")));

        // An order with no subject is signed as "attach=null" but posted without it: refused.
        BillingClient.owned.clear();
        // The matching key is installed again, so the failure now comes only from the missing
        // subject.
        sell(keys.getPrivate());
        pay(sdk, null);
        // Awaited rather than checked at once, because the refusal comes in the server's answer on
        // another thread.
        await(() -> sdkLog().contains("支付失败...sign mismatch"));
        assertTrue(SGKoreaSDK.getSDKInstance().isPayComplete);
    }
}
