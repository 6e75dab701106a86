/*
 * Envelope for a list of regions, with a success flag, messages and an error code.
 */
package com.dalvetix.emSigner.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RegionRoot implements Serializable {
    @SerializedName("Response")
    public ArrayList<RegionResponse> response;
    @SerializedName("IsSuccess")
    public boolean isSuccess;
    /**
     * Because this is typed as Object, Gson accepts any JSON shape here and yields a list, map,
     * string, number, boolean or null.
     */
    @SerializedName("Messages")
    public Object messages;
    @SerializedName("ErrorCode")
    public int errorCode;
}
