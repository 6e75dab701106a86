/*
 * Receives the MSAL interactive sign-in outcome; only success has an effect, passing the access
 * token on to the shared login path, while cancel and error leave the screen as it is.
 */
package com.dalvetix.emSigner.login.view;

import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.exception.MsalException;

/**
 * Callback when an MSAL sign-in completes.
 */
class MsalAuthCallback implements AuthenticationCallback {

    private final Login loginScreen;

    public MsalAuthCallback(Login loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public final void onCancel() {
        Login.getLogTag();
    }

    @Override
    public final void onError(MsalException exception) {
    }

    @Override
    public final void onSuccess(IAuthenticationResult authenticationResult) {
        this.loginScreen.hideProgressDialog();
        String office365AccessToken = authenticationResult.getAccessToken();
        // The access token takes the place of e-mail and password, which are empty; "2" is the
        // category for which FirebaseTokenCompleteListener sends it as the Microsoft access key
        // header.
        Login.proceedWithLogin(this.loginScreen, "", "", office365AccessToken, "2");
    }
}
