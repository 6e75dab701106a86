/*
 * Serializable Gson model for one control: its DataControlId and the ControlValue set for it, both
 * strings.
 */
package com.dalvetix.emSigner.flexiform.model.initpfworkflow;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ControlList implements Serializable {

    @SerializedName("DataControlId")
    public String dataControlId;

    @SerializedName("ControlValue")
    public String controlValue;

}
