/*
 * One file that a signer attaches while signing, given as a name, a description and Base64 content
 * in the SignerAttachmentDetails list.
 */
package com.dalvetix.emSigner.dashboard.model.esignaturemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ESignerAttachment implements Serializable {
    @SerializedName("Base64FileData")
    public String base64FileData;

    @SerializedName("Description")
    public String description;

    @SerializedName("DocumentName")
    public String documentName;
}
