/*
 * Receives MSAL's current-account result and records the loaded account on the login screen
 * through Login.setMsalAccount; account changes and errors leave the screen's state alone.
 */
package com.dalvetix.emSigner.login.view;

import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

/**
 * Callback to receive current account loaded event from MSAL.
 */
class MsalCurrentAccountCallback implements ISingleAccountPublicClientApplication.CurrentAccountCallback {

    private final Login loginScreen;

    public MsalCurrentAccountCallback(Login loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public final void onAccountChanged(IAccount activeAccount, IAccount currentAccount) {
    }

    @Override
    public final void onAccountLoaded(IAccount activeAccount) {
        // MSAL passes null here when no account is signed in, and that null is stored as given.
        Login.setMsalAccount(this.loginScreen, activeAccount);
    }

    @Override
    public final void onError(MsalException exception) {
    }
}
