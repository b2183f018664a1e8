/*
 * Stand-in for Firebase Auth's AuthResult (firebase-auth is not served here): the result of a
 * credential sign-in; callers read the user from FirebaseAuth.getCurrentUser instead.
 */
package com.google.firebase.auth;

public interface AuthResult {
}
