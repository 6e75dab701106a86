/*
 * After an MSAL sign-out completes, clears the account stored on the login screen and enables the
 * officelogin view again; a sign-out error changes nothing.
 */
package com.dalvetix.emSigner.login.view;

import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

/**
 * Callback when Microsoft account sign-out completes.
 */
class MsalSignOutCallback implements ISingleAccountPublicClientApplication.SignOutCallback {

    private final Login loginScreen;

    public MsalSignOutCallback(Login loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public final void onError(MsalException exception) {
    }

    @Override
    public final void onSignOut() {
        Login.setMsalAccount(this.loginScreen, null);
        this.loginScreen.officelogin.setEnabled(true);
    }
}
