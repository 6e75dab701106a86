/*
 * Parsed server reply to an upload. UploadDocsAPI checks isSuccess first and, when it is false,
 * shows the first entry of messages if there is one.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UploadResponse {

    @SerializedName("IsSuccess")
    public boolean isSuccess;
    @SerializedName("ErrorCode")
    public int errorCode;
    @SerializedName("Messages")
    public List<String> messages;
    @SerializedName("Response")
    public Response response;


}
