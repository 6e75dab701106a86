/*
 * A single control id and its value within a ControlInfo list, keyed as DataControlId and
 * ControlValue.
 */
package com.dalvetix.emSigner.eSignv3.model.mysignatureflexi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ControlList implements Serializable {
    @SerializedName("DataControlId")
    public String dataControlId;
    @SerializedName("ControlValue")
    public String controlValue;
}
