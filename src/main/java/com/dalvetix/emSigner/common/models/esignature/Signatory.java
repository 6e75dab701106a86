/*
 * Gson model of one signatory, with SubscriberId and MailSendingOptions as ints and the reviewer
 * comment and signature image as strings.
 */
package com.dalvetix.emSigner.common.models.esignature;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Signatory implements Serializable {
    @SerializedName("SubscriberId")
    public int subscriberId;
    @SerializedName("MailSendingOptions")
    public int MailSendingOptions;
    @SerializedName("ReviewerComment")
    public String reviewerComment;
    @SerializedName("SignatureImage")
    public String signatureImage;
}
