/*
 * Serializable Gson model that places one signatory box on a form document. It holds the document
 * id, the assignee, the page, and left, top, height and width, all as integers under the JSON keys
 * given.
 */
package com.dalvetix.emSigner.flexiform.model.initflexiformdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InitDynamicSignatoryConfig implements Serializable {

    @SerializedName("PFDocumentID")
    public int pFDocumentID;

    @SerializedName("Assignto")
    public int assignto;

    @SerializedName("Page")
    public int page;

    @SerializedName("Left")
    public int left;

    @SerializedName("Top")
    public int top;

    @SerializedName("Height")
    public int height;

    @SerializedName("Width")
    public int width;
}
