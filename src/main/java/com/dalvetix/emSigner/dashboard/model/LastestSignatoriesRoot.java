/*
 * Gson-mapped envelope whose Response is a list of strings, unlike the integer Response in the
 * other roots.
 */
package com.dalvetix.emSigner.dashboard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LastestSignatoriesRoot implements Serializable {
    @SerializedName("IsSuccess")
    public boolean isSuccess;
    @SerializedName("Response")
    public ArrayList<String> response;
    @SerializedName("ErrorCode")
    public int errorCode;
    @SerializedName("Messages")
    public ArrayList<String> messages;
}
