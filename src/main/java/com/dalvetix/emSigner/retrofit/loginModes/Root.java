/*
 * Envelope for login modes; it and each nested type declared alongside it implement Serializable,
 * so a parsed result can be written with Java serialization.
 */
package com.dalvetix.emSigner.retrofit.loginModes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Root implements Serializable {
    @SerializedName("Messages")
    public ArrayList<Object> messages;

    @SerializedName("ErrorCode")
    public int errorCode;

    @SerializedName("Response")
    public Response response;

    @SerializedName("IsSuccess")
    public boolean isSuccess;
}
