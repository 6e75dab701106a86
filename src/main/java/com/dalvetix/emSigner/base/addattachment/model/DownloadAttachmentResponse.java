/*
 * Gson-mapped download result with the same three fields as DocumentInfoResponse: Base64 content,
 * document name and password-protected flag.
 */
package com.dalvetix.emSigner.base.addattachment.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DownloadAttachmentResponse implements Serializable {

    @SerializedName("Base64FileData")
    public String base64FileData;
    @SerializedName("DocumentName")
    public String documentName;
    @SerializedName("IsPasswordProtected")
    public boolean isPasswordProtected;
}
