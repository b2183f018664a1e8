/*
 * Stand-in for Google Sign-In's GoogleSignIn (a sign-in service, not served here): the account
 * picker's result (made by the caller, as the picker would) is an Intent whose
 * AccountManager.KEY_ACCOUNT_NAME extra holds the chosen email. It becomes an account whose ID
 * token, when the client requested one, is Base64 URL-safe (no padding) of
 * {"aud":<client id>,"email":<email>}, and whose id is a name-based UUID of the email. No intent
 * or no email (a cancelled picker) fails the task with ApiException(CommonStatusCodes.CANCELED).
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

public class GoogleSignIn {

    static final String TAG = "GoogleSignIn";
    /** Client id of the client that opened the picker last; the picker's result names no client. */
    static String pickerClientId;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options.clientId);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (TextUtils.isEmpty(email)) {
            Log.d(TAG, "sign-in cancelled");
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        // An ID token is issued only when the client asked for one (requestIdToken).
        String idToken = null;
        if (!TextUtils.isEmpty(pickerClientId)) {
            String json = "{\"aud\":" + JSONObject.quote(pickerClientId)
                    + ",\"email\":" + JSONObject.quote(email) + "}";
            idToken = Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
        }
        Log.d(TAG, "signed in: " + email);
        String id = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
        return Tasks.forResult(new GoogleSignInAccount(id, idToken));
    }
}
