/*
 * Starts an interactive MSAL sign-in from the login screen when tapped, choosing the scope set
 * from the configured base URL; MsalAuthCallback receives the result.
 */
package com.dalvetix.emSigner.login.view;

import android.view.View;

import com.dalvetix.emSigner.utils.AppConstants;

/**
 * Click listener for the Microsoft sign in button.
 */
class MicrosoftSignInClickListener implements View.OnClickListener {

    private final Login loginScreen;

    public MicrosoftSignInClickListener(Login loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public final void onClick(View v) {
        // Taps do nothing while the MSAL app is not yet available.
        if (Login.getMsalApp(this.loginScreen) == null) return;
        // The QA backend uses its own set of scopes
        if (AppConstants.A_BASE_URL.startsWith("https://qa-api.example/api/Mob")) {
            // Both branches pass a null login hint and a new MsalAuthCallback; only the scopes
            // differ.
            Login.getMsalApp(this.loginScreen).signIn(this.loginScreen, null, Login.getQaScopes(),
                    new MsalAuthCallback(this.loginScreen));
        } else {
            Login.getMsalApp(this.loginScreen).signIn(this.loginScreen, null, Login.getScopes(),
                    new MsalAuthCallback(this.loginScreen));
        }
    }
}
