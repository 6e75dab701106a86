/*
 * Gson-mapped reply holding a success flag, a message list, an integer response and an error code,
 * each under its JSON key.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckReferenceNumberRoot implements Serializable {

    @SerializedName("IsSuccess")
    public boolean isSuccess;

    @SerializedName("Messages")
    public ArrayList<String> messages;

    @SerializedName("Response")
    public int response;

    @SerializedName("ErrorCode")
    public int errorCode;

}
