/*
 * Gson model of a signer attachment: a description, a document name and the file content as Base64
 * text.
 */
package com.dalvetix.emSigner.normalworkflow.models.inittmormalworkflowreq;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InitSignerAttachmentDetails implements Serializable {

    @SerializedName("Description")
    public String description;
    @SerializedName("Base64FileData")
    public String base64FileData;
    @SerializedName("DocumentName")
    public String documentName;


}
