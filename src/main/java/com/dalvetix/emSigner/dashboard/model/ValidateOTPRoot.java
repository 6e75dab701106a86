/*
 * Gson-mapped OTP validation envelope whose Response is a boolean rather than an integer.
 */
package com.dalvetix.emSigner.dashboard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ValidateOTPRoot implements Serializable {

    @SerializedName("IsSuccess")
    public boolean isSuccess;

    @SerializedName("Response")
    public boolean response;

    @SerializedName("ErrorCode")
    public int errorCode;

    @SerializedName("Messages")
    public List<String> messages;
}
