/*
 * Serializable Gson model for a signer's attachment: document name, description and base64 file
 * content, under the JSON keys given.
 */
package com.dalvetix.emSigner.flexiform.model.initflexiformdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InitFlexiformSignerAttachmentDetail implements Serializable {

    @SerializedName("DocumentName")
    public String documentName;

    @SerializedName("Description")
    public String description;

    @SerializedName("Base64FileData")
    public String base64FileData;
}
