/*
 * Serializable record that Gson fills from the keys DocumentId, DocumentName, IsAttachment and
 * Base64FileData, describing one document and its file data string.
 */
package com.dalvetix.emSigner.comments.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DocumentIdResponse implements Serializable {
    @SerializedName("DocumentId")
    public int documentId;
    @SerializedName("DocumentName")
    public String documentName;
    @SerializedName("IsAttachment")
    public boolean isAttachment;
    @SerializedName("Base64FileData")
    public String base64FileData;
}
