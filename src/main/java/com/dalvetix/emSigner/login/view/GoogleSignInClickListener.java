/*
 * Starts the Google sign-in flow when the button is tapped, using the Google client that Login
 * provides for this screen.
 */
package com.dalvetix.emSigner.login.view;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;


/**
 * Click listener for the Google sign in button.
 */
class GoogleSignInClickListener implements View.OnClickListener {

    private final Login loginScreen;

    public GoogleSignInClickListener(Login loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public final void onClick(View v) {
        GoogleSignInClient googleClient = Login.getGoogleClient(this.loginScreen);
        Intent tIntent = googleClient.getSignInIntent();
        // The result comes back to the login screen's activity result handling, tagged with
        // request code 1.
        this.loginScreen.startActivityForResult(tIntent, 1);
    }
}
