/*
 * Stand-in for Firebase Auth's AuthCredential (firebase-auth is not served here): carries the
 * Google ID token FirebaseAuth signs in with.
 */
package com.google.firebase.auth;

public class AuthCredential {

    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
