/*
 * Reply envelope for sharing, whose "Response" is a bare boolean; Gson leaves it false when the
 * key is missing, so false alone does not mean the server said no.
 */
package com.dalvetix.emSigner.retrofit.shareDocument;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShareDocumentResponseBody {

    @SerializedName("IsSuccess")
    public boolean isSuccess;

    @SerializedName("Messages")
    public ArrayList<String> messages;

    @SerializedName("ErrorCode")
    public int errorCode;

    @SerializedName("Response")
    public boolean response;
}
