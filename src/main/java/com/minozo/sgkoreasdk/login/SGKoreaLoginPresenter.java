/*
 * Signs the user in with Google and then with Firebase. login starts the Google sign-in activity
 * from the attached view, and the activity hands the result back to onActivityResult, which turns
 * the returned account into a Firebase credential. When Firebase succeeds, the user is stored in
 * the SGKoreaSDK singleton, the SDK callback, AppsFlyer and AdBrix are told about the login, and
 * the login activity closes. When Firebase fails, the callback's loginFailed receives the task.
 */
package com.minozo.sgkoreasdk.login;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.igaworks.v2.core.AdBrixRm;
import com.minozo.sgkoreasdk.api.SGKoreaSDK;
import com.minozo.sgkoreasdk.base.BasePresenter;
import com.minozo.sgkoreasdk.utils.SDKUtils;

import java.util.HashMap;
import java.util.Map;

class SGKoreaLoginPresenter extends BasePresenter<SGKoreaLoginView> {

    /**
     * Request code shared by login and onActivityResult; results that carry any other code are
     * ignored.
     */
    private int RC_SIGN_IN = 9001;
    private FirebaseAuth mAuth;
    private GoogleSignInClient mGoogleSignInClient;
    private SGKoreaSDK sgKoreaSDK = SGKoreaSDK.getSDKInstance();

    /**
     * Takes the Firebase and Google sign-in clients from the SDK singleton once, at construction,
     * so later replacements in the singleton are not seen by this presenter.
     */
    SGKoreaLoginPresenter() {
        mAuth = sgKoreaSDK.getFirebaseAuth();
        mGoogleSignInClient = sgKoreaSDK.getGoogleSignInClient();
    }

    void login() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // getView needs an attached view, which BaseActivity provides in onCreate, so login can
        // only be used after the activity is created.
        getView().getActivity().startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    void onActivityResult(int requestCode, @Nullable Intent data) {
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task =
                    GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account =
                        task.getResult(ApiException.class);
                if (account != null) {
                    getView().showProgressBar();
                    firebaseAuthWithGoogle(account);
                }
            } catch (ApiException e) {
                SDKUtils.showLog("Google sign in failed : " + e.toString());
            }
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        SDKUtils.showLog("firebaseAuthWithGoogle:" + account.getId());
        AuthCredential credential =
                GoogleAuthProvider.getCredential(account.getIdToken(), null);
        mAuth
                .signInWithCredential(credential)
                .addOnCompleteListener(getView().getActivity(), task -> {
                    if (task.isSuccessful()) {
                        SDKUtils.showLog("signInWithCredential : 登录成功...");
                        FirebaseUser user = mAuth.getCurrentUser();
                        if (user == null) {
                            SDKUtils.showLog("登录失败, user data is null...");
                            throw new NullPointerException("User data is null!");
                        } else {
                            //保存用户信息
                            sgKoreaSDK.setUserData(user);
                            //回调
                            sgKoreaSDK.getCallback().loginSuccess(user);
                            Map<String, Object> eventValue =
                                    new HashMap<>();
                            eventValue.put("af_success", "login");
                            AppsFlyerLib.getInstance().trackEvent(sgKoreaSDK.getContext(), "af_login", eventValue);

                            //关闭自己
                            getView().getActivity().finish();

                            //adbrix login
                            AdBrixRm.login(user.getUid());
                        }
                    } else {
                        SDKUtils.showLog("sign in fails : " + task.getException());
                        SGKoreaSDK.getSDKInstance().getCallback().loginFailed(task);
                    }
                    getView().hideProgressBar();
                });
    }

    void exit() {
        SDKUtils.showLog("点击了退出按钮...");
    }
}
