/*
 * Envelope of the signing-order reply: a success flag, an error code and messages, with the parsed
 * payload under the Response key.
 */
package com.dalvetix.emSigner.signingorder.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Root {

    @SerializedName("ErrorCode")
    public int errorCode;
    @SerializedName("IsSuccess")
    public boolean isSuccess;
    @SerializedName("Messages")
    public ArrayList<String> messages;
    @SerializedName("Response")
    public Response response;
}
