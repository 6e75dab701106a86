/*
 * Serializable Gson model for a stamp: its image as a string and its name, under StampImage and
 * StampName.
 */
package com.dalvetix.emSigner.flexiform.model.initpfworkflow;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StampDetails implements Serializable {

    @SerializedName("StampImage")
    public String StampImage;

    @SerializedName("StampName")
    public String StampName;
}
