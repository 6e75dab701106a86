/*
 * Serializable Gson model for one signatory in a start request: subscriber id, a signature image
 * as a string, and a reviewer comment.
 */
package com.dalvetix.emSigner.flexiform.model.initflexiformdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InitFlexiFormSignatory implements Serializable {

    @SerializedName("SubscriberId")
    public int subscriberId;

    @SerializedName("SignatureImage")
    public String signatureImage;

    @SerializedName("ReviewerComment")
    public String reviewerComment;
}
