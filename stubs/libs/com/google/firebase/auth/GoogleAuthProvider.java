// Stand-in for Firebase Auth's GoogleAuthProvider (com.google.firebase:firebase-auth), a sign-in service not rebuilt here.
// Wraps a Google ID token and/or access token as a credential for FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static final String PROVIDER_ID = "google.com";
    public static final String GOOGLE_SIGN_IN_METHOD = "google.com";

    public static AuthCredential getCredential(final String idToken, final String accessToken) {
        if (idToken == null && accessToken == null) {
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        }
        return new AuthCredential() {
            @Override
            public String getProvider() {
                return PROVIDER_ID;
            }

            @Override
            public String getSignInMethod() {
                return GOOGLE_SIGN_IN_METHOD;
            }
        };
    }
}
