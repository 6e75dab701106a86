/*
 * Starts the ForgotPassword activity from the login screen when the button is tapped, leaving the
 * login screen in place beneath it.
 */
package com.dalvetix.emSigner.login.view;

import android.content.Intent;
import android.view.View;

import com.dalvetix.emSigner.activities.ForgotPassword;

/**
 * Click listener for the forgot password button.
 */
class ForgotPasswordClickListener implements View.OnClickListener {

    private final Login loginScreen;

    public ForgotPasswordClickListener(Login loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public final void onClick(View v) {
        // An explicit intent with no extras or flags, so the new screen receives nothing from the
        // login form.
        Intent intent = new Intent(this.loginScreen, ForgotPassword.class);
        this.loginScreen.startActivity(intent);
    }
}
