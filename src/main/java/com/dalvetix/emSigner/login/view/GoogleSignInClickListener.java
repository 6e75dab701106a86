package com.dalvetix.emSigner.login.view;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.common.api.d;

import unnamed.SignInApis;
import unnamed.SignInClientImpl;
import unnamed.SignInIntentFactory;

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
        d googleClient = Login.getGoogleClient(this.loginScreen);
        Intent tIntent = SignInIntentFactory.createIntent(googleClient.j(),
                ((SignInClientImpl) googleClient.i(SignInApis.signInClientKey)).signInOptions);
        this.loginScreen.startActivityForResult(tIntent, 1);
    }
}
