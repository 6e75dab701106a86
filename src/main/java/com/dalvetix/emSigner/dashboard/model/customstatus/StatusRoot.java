/*
 * Result envelope that delivers the available custom statuses as a list in Response, alongside an
 * error code and a success flag.
 */
package com.dalvetix.emSigner.dashboard.model.customstatus;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class StatusRoot implements Serializable {

    @SerializedName("ErrorCode")
    public int errorCode;
    @SerializedName("IsSuccess")
    public boolean isSuccess;

    /**
     * Typed as Object, so any JSON shape is accepted here.
     */
    @SerializedName("Messages")
    public Object messages;

    @SerializedName("Response")
    public ArrayList<CustomStatuses> response;
}
