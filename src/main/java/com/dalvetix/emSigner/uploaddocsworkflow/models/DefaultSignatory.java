/*
 * Gson fills these public fields from the JSON keys DefaultSignatoryId and Department; a missing
 * key leaves 0 or null.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DefaultSignatory implements Serializable {
    @SerializedName("DefaultSignatoryId")
    public int defaultSignatoryId;
    @SerializedName("Department")
    public String department;
}
