/*
 * Gson-mapped signatory entry: identity, status, reviewer flag, signature page and an integer box
 * given by Left, Top, Width and Height. PageNo and StatusID arrive as strings, not numbers.
 */
package com.dalvetix.emSigner.dashboard.model.alldocumentsdetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AllSignatoryDocumentDetails implements Serializable {

    @SerializedName("PageNo")
    public String pageNo;

    @SerializedName("Name")
    public String name;

    @SerializedName("EmailID")
    public String emailID;

    @SerializedName("StatusID")
    public String statusID;

    @SerializedName("IsReviewer")
    public boolean isReviewer;

    /**
     * The field binds to the JSON key spelled exactly "SinaturePage", so correcting the spelling
     * would stop it from binding.
     */
    @SerializedName("SinaturePage")
    public String sinaturePage;

    /**
     * Width, Top, Height and Left are ints, so fractional JSON values would fail to parse.
     */
    @SerializedName("Width")
    public int width;

    @SerializedName("Top")
    public int top;

    @SerializedName("SubscriberId")
    public int subscriberId;

    @SerializedName("DocumentId")
    public int documentId;

    @SerializedName("Height")
    public int height;

    @SerializedName("Left")
    public int left;
}
