/*
 * Gson-mapped draft document reply: file content as Base64 text, an attachment flag, the id and
 * the name.
 */
package com.dalvetix.emSigner.dashboard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DraftsDocumentResponse implements Serializable {
    @SerializedName("Base64FileData")
    public String Base64FileData;

    @SerializedName("IsAttachment")
    public boolean IsAttachment;

    @SerializedName("DocumentId")
    public int DocumentId;

    @SerializedName("DocumentName")
    public String DocumentName;
}
