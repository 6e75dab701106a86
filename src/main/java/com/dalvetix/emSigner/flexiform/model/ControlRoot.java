/*
 * Gson envelope whose Response key holds a PfConfig list, next to the ErrorCode, IsSuccess and
 * Messages status fields.
 */
package com.dalvetix.emSigner.flexiform.model;

import com.dalvetix.emSigner.common.flexiform.PfConfig;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ControlRoot {

    @SerializedName("ErrorCode")
    public int errorCode;

    @SerializedName("IsSuccess")
    public boolean isSuccess;

    @SerializedName("Messages")
    public List<String> messages;

    @SerializedName("Response")
    public List<PfConfig> response;
}
