/*
 * Serializable Gson pair of a control id and its value, both strings, under DataControlId and
 * ControlValue.
 */
package com.dalvetix.emSigner.flexiform.model.initflexiformdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InitFlexiFormControlInfo implements Serializable {

    @SerializedName("DataControlId")
    public String dataControlId;

    @SerializedName("ControlValue")
    public String controlValue;
}
