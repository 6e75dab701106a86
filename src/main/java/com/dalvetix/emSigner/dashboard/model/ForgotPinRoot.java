/*
 * Gson-mapped reply envelope for a forgot-PIN call with a success flag, an integer Response, an
 * error code and messages.
 */
package com.dalvetix.emSigner.dashboard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ForgotPinRoot implements Serializable {


    @SerializedName("IsSuccess")
    public boolean isSuccess;

    @SerializedName("Response")
    public int response;

    @SerializedName("ErrorCode")
    public int errorCode;

    @SerializedName("Messages")
    public List<String> messages;
}
