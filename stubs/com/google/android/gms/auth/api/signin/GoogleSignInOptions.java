/*
 * Stand-in for Google Sign-In's GoogleSignInOptions (a sign-in service, not served here): keeps
 * the client id the ID token is requested for.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null);

    final String clientId;

    private GoogleSignInOptions(String clientId) {
        this.clientId = clientId;
    }

    public static class Builder {

        private String clientId;

        public Builder(GoogleSignInOptions options) {
            clientId = options.clientId;
        }

        public Builder requestIdToken(String clientId) {
            this.clientId = clientId;
            return this;
        }

        /** The stand-in's ID token always carries the email. */
        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(clientId);
        }
    }
}
