/*
 * Gson model of a document sent as Base64 text under Base64fileData, with its name and a
 * password-protection flag.
 */
package com.dalvetix.emSigner.common.models.esignature;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttachmentDetail implements Serializable {

    @SerializedName("Base64fileData")
    public String document;

    @SerializedName("DocumentName")
    public String documentName;

    @SerializedName("IsPasswordProtected")
    public boolean isPasswordProtected;
}
