/*
 * One signatory on a document: identity, reviewer flag, status, and the page and box where the
 * signature goes.
 */
package com.dalvetix.emSigner.dashboard.model.docsdetailsbyid;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Signatory implements Serializable {

    @SerializedName("DocumentId")
    public int documentId;
    @SerializedName("EmailID")
    public String emailID;
    /**
     * Together with Left, Top and Width, this places the signature box on the page; all four are
     * parsed as doubles.
     */
    @SerializedName("Height")
    public double height;
    @SerializedName("IsReviewer")
    public boolean isReviewer;
    @SerializedName("Left")
    public double left;
    @SerializedName("Name")
    public String name;
    @SerializedName("PageNo")
    public String pageNo;
    @SerializedName("PfDocumentId")
    public int pfDocumentId;
    /**
     * Gson matches the key exactly as spelled in the annotation, so this field stays null under
     * any other spelling.
     */
    @SerializedName("SinaturePage")
    public String sinaturePage;
    @SerializedName("StatusID")
    public String statusID;
    @SerializedName("SubscriberId")
    public int subscriberId;
    @SerializedName("Top")
    public double top;
    @SerializedName("Width")
    public double width;
}
