/*
 * Gson-mapped result envelope for saving a custom status, with an error code, a success flag,
 * messages and a single integer Response value.
 */
package com.dalvetix.emSigner.dashboard.model.customstatus;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FinalSavedCustomStatus implements Serializable {
    @SerializedName("ErrorCode")
    public int errorCode;
    @SerializedName("IsSuccess")
    public boolean isSuccess;
    @SerializedName("Messages")
    public List<String> messages;
    @SerializedName("Response")
    public int response;
}
