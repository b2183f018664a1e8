/*
 * Stand-in for Firebase Auth's GoogleAuthProvider (firebase-auth is not served here): wraps a
 * Google ID token as a credential; the access token is not used.
 */
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
