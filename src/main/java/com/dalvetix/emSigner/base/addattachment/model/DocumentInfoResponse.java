/*
 * Gson-mapped document payload: the file content as a Base64 string, its name, and a
 * password-protected flag.
 */
package com.dalvetix.emSigner.base.addattachment.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DocumentInfoResponse implements Serializable {

    @SerializedName("Base64FileData")
    public String base64FileData;
    @SerializedName("DocumentName")
    public String documentName;
    @SerializedName("IsPasswordProtected")
    public boolean isPasswordProtected;
}
