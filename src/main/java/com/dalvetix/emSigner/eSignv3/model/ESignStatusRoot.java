/*
 * Gson-mapped envelope for an eSign status reply, holding a success flag, numeric error code,
 * message list and the ESignStatusResponse body.
 */
package com.dalvetix.emSigner.eSignv3.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ESignStatusRoot {
    @SerializedName("Messages")
    public List<String> messages;
    @SerializedName("IsSuccess")
    public boolean isSuccess;
    @SerializedName("ErrorCode")
    public int errorCode;
    @SerializedName("Response")
    public ESignStatusResponse response;
}
