// Stand-in for MSAL's IAuthenticationResult (com.microsoft.identity:msal), a sign-in service not rebuilt here.
package com.microsoft.identity.client;

public interface IAuthenticationResult {

    String getAccessToken();
}
