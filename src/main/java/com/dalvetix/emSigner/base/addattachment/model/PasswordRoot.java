/*
 * Gson envelope around password settings: an error code, a success flag, untyped messages and the
 * ChangePasswordSettingsResponse body.
 */
package com.dalvetix.emSigner.base.addattachment.model;

import com.google.gson.annotations.SerializedName;

public class PasswordRoot {

    @SerializedName("ErrorCode")
    public int errorCode;
    @SerializedName("IsSuccess")
    public boolean isSuccess;
    @SerializedName("Messages")
    public Object messages;
    @SerializedName("Response")
    public ChangePasswordSettingsResponse response;

}
