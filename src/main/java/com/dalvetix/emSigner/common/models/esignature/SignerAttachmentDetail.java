/*
 * Gson model of a signer's attachment, with Base64 content under Base64FileData, which has a
 * capital F unlike AttachmentDetail's key.
 */
package com.dalvetix.emSigner.common.models.esignature;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignerAttachmentDetail implements Serializable {

    @SerializedName("Base64FileData")
    public String base64FileData;

    @SerializedName("Description")
    public String description;

    @SerializedName("DocumentName")
    public String documentName;
}
