/*
 * Envelope for the template-list reply, holding a list of template Response entries plus the usual
 * success flag, messages and error code.
 */
package com.dalvetix.emSigner.retrofit.templatesList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Root {

    @SerializedName("Response")
    public ArrayList<Response> response;

    @SerializedName("IsSuccess")
    public boolean isSuccess;

    @SerializedName("Messages")
    public ArrayList<String> messages;

    @SerializedName("ErrorCode")
    public int errorCode;
}
