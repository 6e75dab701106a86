/*
 * Envelope for a recall-comments reply, shaped like the other Root classes except that "Response"
 * is a single RecallResponse object rather than a list.
 */
package com.dalvetix.emSigner.retrofit.recalledComments;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Root {

    @SerializedName("IsSuccess")
    public boolean isSuccess;

    @SerializedName("ErrorCode")
    public int errorCode;

    @SerializedName("Messages")
    public ArrayList<String> messages;

    @SerializedName("Response")
    public RecallResponse response;
}
