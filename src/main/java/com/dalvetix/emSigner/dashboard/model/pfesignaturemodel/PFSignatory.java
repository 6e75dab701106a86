/*
 * Signer data for a document: subscriber id, signature image, reviewer comment and control
 * entries; here the ControlInfo key holds ControlList items directly, not ControlInfo groups.
 */
package com.dalvetix.emSigner.dashboard.model.pfesignaturemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PFSignatory implements Serializable {

    @SerializedName("SubscriberId")
    public int subscriberId;

    @SerializedName("SignatureImage")
    public String signatureImage;

    @SerializedName("ReviewerComment")
    public String reviewerComment;

    @SerializedName("ControlInfo")
    public List<ControlList> controlInfo;
}
