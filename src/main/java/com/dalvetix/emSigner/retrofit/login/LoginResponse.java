/*
 * Login reply envelope whose Response holds the auth token and password-state flags; ErrorCode and
 * the two password flags at this level have no getters.
 */
package com.dalvetix.emSigner.retrofit.login;

import java.util.ArrayList;

public class LoginResponse {

    private boolean IsSuccess;
    ArrayList<Object> Messages;
    Response Response;
    private float ErrorCode;
    private boolean IsPasswordCompliant;
    private boolean IsPasswordUpdated;

    /**
     * Sets Messages to an empty list, so getMessages is not null unless a deserializer replaces
     * the field.
     */
    public LoginResponse() {
        this.Messages = new ArrayList<>();
    }

    public final boolean getIsSuccess() {
        return this.IsSuccess;
    }

    public final ArrayList<Object> getMessages() {
        return this.Messages;
    }

    public final Response getResponse() {
        return this.Response;
    }
}
