/*
 * A file a signer attaches, sent in PFSignatureRequest.signerAttachmentDetails: its name, a
 * description, and the content as a Base64 string.
 */
package com.dalvetix.emSigner.dashboard.model.pfesignaturemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PfSignerAttachment implements Serializable {
    @SerializedName("DocumentName")
    public String documentName;

    @SerializedName("Description")
    public String description;

    @SerializedName("Base64FileData")
    public String base64FileData;
}
