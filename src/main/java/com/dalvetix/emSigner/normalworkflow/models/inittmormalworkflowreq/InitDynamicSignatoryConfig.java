/*
 * Gson model of one dynamic signatory slot: which signatory it is assigned to, which document and
 * page, and a rectangle given by Left, Top, Width and Height integers.
 */
package com.dalvetix.emSigner.normalworkflow.models.inittmormalworkflowreq;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InitDynamicSignatoryConfig implements Serializable {
    @SerializedName("Assignto")
    public int assignto;
    @SerializedName("PFDocumentID")
    public int pFDocumentID;
    /**
     * All position and size values are ints, so fractional coordinates cannot be sent.
     */
    @SerializedName("Page")
    public int page;
    @SerializedName("Left")
    public int left;
    @SerializedName("Top")
    public int top;
    @SerializedName("Width")
    public int width;
    @SerializedName("Height")
    public int height;


}
