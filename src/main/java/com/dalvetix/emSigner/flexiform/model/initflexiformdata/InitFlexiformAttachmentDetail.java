/*
 * Serializable Gson model for one attachment: the document as a string, and a flag that says
 * whether it is password protected.
 */
package com.dalvetix.emSigner.flexiform.model.initflexiformdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InitFlexiformAttachmentDetail implements Serializable {

    @SerializedName("IsPasswordProtected")
    public boolean isPasswordProtected;

    @SerializedName("Document")
    public String document;
}
