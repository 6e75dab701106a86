/*
 * Gson maps a downloaded file's name, its Base64 content and whether the file is password
 * protected.
 */
package com.dalvetix.emSigner.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DownloadFileResponse implements Serializable {
    @SerializedName("DocumentName")
    public String documentName;
    @SerializedName("IsPasswordProtected")
    public boolean isPasswordProtected;
    @SerializedName("Base64FileData")
    public String base64FileData;
}
