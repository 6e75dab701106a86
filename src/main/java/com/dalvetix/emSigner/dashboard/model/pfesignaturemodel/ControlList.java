/*
 * One control entry, pairing a data control id with its string value; used by both ControlInfo and
 * PFSignatory.
 */
package com.dalvetix.emSigner.dashboard.model.pfesignaturemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ControlList implements Serializable {
    @SerializedName("DataControlId")
    public String dataControlId;

    @SerializedName("ControlValue")
    public String controlValue;
}
