/*
 * One custom status option, pairing its numeric status id with the text given as its description.
 */
package com.dalvetix.emSigner.dashboard.model.customstatus;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomStatuses implements Serializable {
    @SerializedName("Description")
    public String description;
    @SerializedName("StatusID")
    public int statusId;
}
