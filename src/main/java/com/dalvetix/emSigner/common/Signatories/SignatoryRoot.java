/*
 * Wraps a signatory lookup reply read by Gson: success flag, error code and messages, with the
 * signatory records in response.
 */
package com.dalvetix.emSigner.common.Signatories;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SignatoryRoot {

    @SerializedName("ErrorCode")
    public int errorCode;

    @SerializedName("IsSuccess")
    public boolean isSuccess;

    @SerializedName("Messages")
    public List<String> messages;

    @SerializedName("Response")
    public List<SignatoryResponse> response;
}
