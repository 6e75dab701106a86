/*
 * Gson-mapped reply envelope with a success flag, a message list, an error code and an integer
 * Response value. It has the same shape as CustomerLoginResponse except for the int payload.
 */
package com.dalvetix.emSigner.freetrail.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FreeTrailResponse implements Serializable {
    @SerializedName("IsSuccess")
    public boolean isSuccess;
    @SerializedName("Messages")
    public ArrayList<String> messages;
    @SerializedName("ErrorCode")
    public int errorCode;
    @SerializedName("Response")
    public int response;
}
