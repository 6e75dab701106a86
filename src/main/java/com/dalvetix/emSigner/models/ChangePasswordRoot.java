/*
 * Gson maps the JSON keys ErrorCode, IsSuccess, Messages and Response onto these public fields;
 * here Response is a single boolean.
 */
package com.dalvetix.emSigner.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ChangePasswordRoot implements Serializable {
    @SerializedName("ErrorCode")
    public int errorCode;
    @SerializedName("IsSuccess")
    public boolean isSuccess;
    @SerializedName("Messages")
    public ArrayList<String> messages;
    @SerializedName("Response")
    public boolean response;
}
