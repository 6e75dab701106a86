/*
 * Places a signature box for a following signatory: page, position and size as integers, the
 * document id as a string, and the assignee; PFSignatureRequest lists these under
 * DynamicSignatoryConfig.
 */
package com.dalvetix.emSigner.dashboard.model.pfesignaturemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DynamicsSignatoryConfig implements Serializable {

    /**
     * The JSON key is spelled Assignto, so renaming this field leaves the wire name unchanged.
     */
    @SerializedName("Assignto")
    public int assignTo;

    @SerializedName("Height")
    public int height;

    @SerializedName("Left")
    public int left;

    @SerializedName("Top")
    public int top;

    @SerializedName("Width")
    public int width;

    @SerializedName("PFDocumentID")
    public String pFDocumentID;

    @SerializedName("Page")
    public int page;


}
