/*
 * Gson model for an attachment tied to a workflow id. It holds the document name, description,
 * base64 file content and a document password, each mapped by @SerializedName.
 */
package com.dalvetix.emSigner.flexiform.model;

import com.google.gson.annotations.SerializedName;

public class ListAttachmentDetail {

    @SerializedName("WorkflowId")
    public int workflowId;

    @SerializedName("DocumentName")
    public String documentName;

    @SerializedName("Description")
    public String description;

    @SerializedName("Base64fileData")
    public String base64fileData;

    @SerializedName("DocumentPassword")
    public String documentPassword;
}
