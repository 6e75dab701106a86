/*
 * Result envelope that carries a list of draft documents in Response, with an error code, a
 * success flag and any messages.
 */
package com.dalvetix.emSigner.dashboard.model.draftmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DraftRoot implements Serializable {

    @SerializedName("ErrorCode")
    public int errorCode;
    @SerializedName("IsSuccess")
    public boolean isSuccess;
    @SerializedName("Messages")
    public List<String> messages;
    @SerializedName("Response")
    public List<DraftResponse> response;
}
