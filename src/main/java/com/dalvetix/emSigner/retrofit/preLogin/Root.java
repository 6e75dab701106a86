/*
 * Envelope for the pre-login reply: a success flag, an error code, messages and a list of Response
 * entries, where each list is null if its key is absent.
 */
package com.dalvetix.emSigner.retrofit.preLogin;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Root {

    @SerializedName("IsSuccess")
    public boolean isSuccess;

    @SerializedName("ErrorCode")
    public int errorCode;

    @SerializedName("Messages")
    public ArrayList<String> messages;

    @SerializedName("Response")
    public ArrayList<Response> response;

}
