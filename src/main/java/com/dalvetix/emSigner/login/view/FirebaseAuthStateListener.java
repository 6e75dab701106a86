package com.dalvetix.emSigner.login.view;

import com.google.firebase.auth.FirebaseAuth;

import unnamed.AuthUser;

/**
 * Listener for Firebase auth changes.
 */
class FirebaseAuthStateListener implements FirebaseAuth.a {

    private final Login loginScreen;

    public FirebaseAuthStateListener(Login loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public final void a(FirebaseAuth firebaseAuth) {
        AuthUser user = firebaseAuth.f;
        Login.getLogTag();
        if (user != null) {
            user.getUserId();
        }
    }
}
