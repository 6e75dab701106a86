/*
 * A single control id and its value, nested inside a ControlInfo list under the DataControlId and
 * ControlValue keys.
 */
package com.dalvetix.emSigner.eSignv3.model.initesign;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ControlList implements Serializable {
    @SerializedName("DataControlId")
    public String dataControlId;
    @SerializedName("ControlValue")
    public String controlValue;
}
