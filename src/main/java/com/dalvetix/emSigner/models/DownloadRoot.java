/*
 * A response envelope with the same error code, success flag and messages as ChangePasswordRoot,
 * but its Response key is read into a DownloadResponse object instead of a boolean.
 */
package com.dalvetix.emSigner.models;

import com.dalvetix.emSigner.comments.models.DownloadResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DownloadRoot implements Serializable {
    @SerializedName("ErrorCode")
    public int errorCode;
    @SerializedName("IsSuccess")
    public boolean isSuccess;
    @SerializedName("Messages")
    public ArrayList<String> messages;
    @SerializedName("Response")
    public DownloadResponse response;
}
