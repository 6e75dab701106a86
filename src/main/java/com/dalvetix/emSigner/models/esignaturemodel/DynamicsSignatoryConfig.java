/*
 * Gson maps Height, Left, Top, Width and Page to a box on a page, the document id as text and
 * Assignto as an int.
 */
package com.dalvetix.emSigner.models.esignaturemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DynamicsSignatoryConfig implements Serializable {
    @SerializedName("Height")
    public int height;
    @SerializedName("Left")
    public int left;
    @SerializedName("PFDocumentID")
    public String pFDocumentID;
    @SerializedName("Page")
    public int page;
    @SerializedName("Top")
    public int top;
    @SerializedName("Width")
    public int width;
    @SerializedName("Assignto")
    public int assignTo;
}
