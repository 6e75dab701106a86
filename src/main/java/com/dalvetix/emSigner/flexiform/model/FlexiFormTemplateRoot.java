package com.dalvetix.emSigner.flexiform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson envelope with the same ErrorCode, IsSuccess and Messages fields as ControlRoot; its
 * Response key holds FlexiFormTemplateResponse items.
 */
public class FlexiFormTemplateRoot {

    @SerializedName("ErrorCode")
    public int errorCode;

    @SerializedName("IsSuccess")
    public boolean isSuccess;

    @SerializedName("Messages")
    public List<String> messages;

    @SerializedName("Response")
    public List<FlexiFormTemplateResponse> response;
}
