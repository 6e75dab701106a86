/*
 * Envelope for a validation-report reply, where "Response" arrives as a single string rather than
 * as a structured object.
 */
package com.dalvetix.emSigner.retrofit.validationReport;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Root {

    @SerializedName("Response")
    public String response;

    @SerializedName("IsSuccess")
    public boolean isSuccess;

    @SerializedName("Messages")
    public ArrayList<String> messages;

    @SerializedName("ErrorCode")
    public int errorCode;

}
