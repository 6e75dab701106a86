/*
 * Gson model of one signature box, with Assignto, PFDocumentID and Page as ints. Left, Top, Width
 * and Height give its position and size on that page.
 */
package com.dalvetix.emSigner.common.models.esignature;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DynamicSignatoryConfig implements Serializable {

    @SerializedName("Assignto")
    public int assignto;

    @SerializedName("Height")
    public int height;

    @SerializedName("Left")
    public int left;

    @SerializedName("PFDocumentID")
    public int pFDocumentID;

    @SerializedName("Page")
    public int page;

    @SerializedName("Top")
    public int top;

    @SerializedName("Width")
    public int width;
}
