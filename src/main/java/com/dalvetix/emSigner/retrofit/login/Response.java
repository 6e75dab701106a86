/*
 * Login result payload; callers read the auth token and whether the password is compliant and
 * updated, while ErrorCode is stored without a getter.
 */
package com.dalvetix.emSigner.retrofit.login;

public class Response {
    private String AuthToken;
    private float ErrorCode;
    private boolean IsPasswordCompliant;
    private boolean IsPasswordUpdated;

    public final String getAuthToken() {
        return this.AuthToken;
    }

    public final boolean getIsPasswordCompliant() {
        return this.IsPasswordCompliant;
    }

    public final boolean getIsPasswordUpdated() {
        return this.IsPasswordUpdated;
    }
}
