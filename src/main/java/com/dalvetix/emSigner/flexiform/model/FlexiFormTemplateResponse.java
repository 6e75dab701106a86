/*
 * Serializable Gson model for one template document: id, name, page size and file content as
 * base64 text. FlexiFormData caches a list of these.
 */
package com.dalvetix.emSigner.flexiform.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FlexiFormTemplateResponse implements Serializable {

    @SerializedName("DocumentID")
    public int documentID;

    @SerializedName("DocumentName")
    public String documentName;

    @SerializedName("PageSize")
    public int pageSize;

    @SerializedName("Base64FileData")
    public String base64FileData;
}
