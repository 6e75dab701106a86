/*
 * Gson model of one signatory entry: a signature image string, a reviewer comment, a subscriber id
 * and mail-sending options.
 */
package com.dalvetix.emSigner.normalworkflow.models.inittmormalworkflowreq;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InitSignatory implements Serializable {

    @SerializedName("SignatureImage")
    public String signatureImage;
    @SerializedName("ReviewerComment")
    public String reviewerComment;
    @SerializedName("SubscriberId")
    public int subscriberId;
    /**
     * Capitalised Java name; the JSON key comes from the annotation.
     */
    @SerializedName("MailSendingOptions")
    public int MailSendingOptions;


}
