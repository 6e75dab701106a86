/*
 * One draft document returned for viewing: its name, its file content as Base64 text, and download
 * and password flags.
 */
package com.dalvetix.emSigner.dashboard.model.draftmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DraftResponse implements Serializable {
    @SerializedName("AllowDownload")
    public boolean allowDownload;
    @SerializedName("Base64FileData")
    public String base64FileData;
    @SerializedName("DocumentName")
    public String documentName;
    @SerializedName("IsPasswordProtected")
    public boolean isPasswordProtected;
}
