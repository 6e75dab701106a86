/*
 * Called by Firebase on each auth state change; it reads the current user and, when one is signed
 * in, its uid, and returns without touching the login screen.
 */
package com.dalvetix.emSigner.login.view;

import com.google.firebase.auth.FirebaseAuth;

import com.google.firebase.auth.FirebaseUser;

/**
 * Listener for Firebase auth changes.
 */
class FirebaseAuthStateListener implements FirebaseAuth.AuthStateListener {

    private final Login loginScreen;

    public FirebaseAuthStateListener(Login loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public final void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        FirebaseUser user = firebaseAuth.getCurrentUser();
        Login.getLogTag();
        // getCurrentUser returns null when no user is signed in, so the uid is read only for a
        // signed-in user.
        if (user != null) {
            user.getUid();
        }
    }
}
