// Stand-in for MSAL's IAccount (com.microsoft.identity:msal), a sign-in service not rebuilt here.
package com.microsoft.identity.client;

public interface IAccount {

    String getUsername();
}
