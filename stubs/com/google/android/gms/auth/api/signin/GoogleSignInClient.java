/*
 * Stand-in for Google Sign-In's GoogleSignInClient (a sign-in service, not served here): the
 * sign-in intent opens the account picker (action com.google.android.gms.auth.GOOGLE_SIGN_IN,
 * package com.google.android.gms, extra "client_id"); sign-out completes at once.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    private final String clientId;

    GoogleSignInClient(String clientId) {
        this.clientId = clientId;
    }

    public Intent getSignInIntent() {
        GoogleSignIn.pickerClientId = clientId;
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .setPackage("com.google.android.gms")
                .putExtra("client_id", clientId);
    }

    public Task<Void> signOut() {
        Log.d(GoogleSignIn.TAG, "signOut");
        return Tasks.forResult(null);
    }
}
