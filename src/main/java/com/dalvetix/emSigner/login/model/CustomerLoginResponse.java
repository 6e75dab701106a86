/*
 * Gson-mapped reply of the OTP login call: a success flag, server messages, an error code and a
 * nested object carrying the auth token.
 */
package com.dalvetix.emSigner.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CustomerLoginResponse implements Serializable {

    @SerializedName("IsSuccess")
    public boolean isSuccess;

    @SerializedName("Messages")
    public List<String> messages;

    @SerializedName("ErrorCode")
    public int errorCode;

    @SerializedName("Response")
    public CustomerLoginwithOtpResponse response;
}
