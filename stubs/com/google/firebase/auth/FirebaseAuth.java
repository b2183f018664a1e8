/*
 * Stand-in for Firebase Auth (firebase-auth is not served here): one instance per process keeps
 * the current user. signInWithCredential decodes the Google ID token (Base64 URL-safe JSON with
 * an "email"); a null, empty or undecodable token, or one without an email, fails the task with
 * an IllegalArgumentException. Otherwise the current user gets that email and a uid of the first
 * 28 hex digits of SHA-256 of the email, and the task succeeds.
 */
package com.google.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

public class FirebaseAuth {

    private static final String TAG = "FirebaseAuth";
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        Log.d(TAG, "signOut");
        currentUser = null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String email;
        String uid;
        try {
            byte[] json = Base64.getUrlDecoder().decode(credential.idToken);
            email = new JSONObject(new String(json, StandardCharsets.UTF_8)).optString("email");
            if (email.isEmpty()) {
                throw new JSONException("no email in the ID token");
            }
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(email.getBytes(StandardCharsets.UTF_8));
            uid = String.format("%064x", new BigInteger(1, hash)).substring(0, 28);
        } catch (Exception e) {
            Log.d(TAG, "signInWithCredential failed: " + e);
            return Tasks.forException(new IllegalArgumentException("invalid ID token", e));
        }
        currentUser = new FirebaseUser(uid, email);
        Log.d(TAG, "signInWithCredential: uid " + uid + ", email " + email);
        return Tasks.forResult(new AuthResult() {
        });
    }
}
