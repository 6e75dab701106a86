/*
 * Gson-mapped dashboard summary envelope: a success flag, an integer Response, an error code and
 * server messages.
 */
package com.dalvetix.emSigner.dashboard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DashboardSummary implements Serializable {
    @SerializedName("Messages")
    public ArrayList<String> messages;
    @SerializedName("IsSuccess")
    public boolean isSuccess;
    @SerializedName("Response")
    public int response;
    @SerializedName("ErrorCode")
    public int errorCode;
}
