package com.minozo.sgkoreasdk.callback;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.minozo.sgkoreasdk.pay.PayResult;

/**
 * What the SDK tells the game: init, login, logout and payment outcomes.
 */
public interface SGKoreaCallback {
    void initSuccess();

    void initFailed(String msg);

    void loginSuccess(FirebaseUser firebaseUser);

    void loginFailed(Task<AuthResult> task);

    void logout();

    void paySuccess(PayResult payResult);

    void payFail(String msg);
}
