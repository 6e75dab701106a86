/*
 * Carries one attachment as Gson binds it: file data as a string, a description, the document
 * name, a password and a workflow id. Unlike its sibling models, it does not implement
 * Serializable.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.models;

import com.google.gson.annotations.SerializedName;

public class ListAttachmentDetail {
    @SerializedName("Base64fileData")
    public String base64fileData;
    @SerializedName("Description")
    public String description;
    @SerializedName("DocumentName")
    public String documentName;
    @SerializedName("DocumentPassword")
    public String documentPassword;
    @SerializedName("WorkflowId")
    public int workflowId;
}
