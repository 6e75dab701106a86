// Stand-in for MSAL's MsalException (com.microsoft.identity:msal), a sign-in service not rebuilt here.
package com.microsoft.identity.client.exception;

public class MsalException extends Exception {

    private final String mErrorCode;

    public MsalException(String errorCode, String errorMessage) {
        super(errorMessage);
        mErrorCode = errorCode;
    }

    public String getErrorCode() {
        return mErrorCode;
    }
}
