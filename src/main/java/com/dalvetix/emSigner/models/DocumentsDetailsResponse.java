/*
 * Gson maps one document's name, Base64 file content, id and page size from the annotated JSON
 * keys; the class is also Serializable.
 */
package com.dalvetix.emSigner.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DocumentsDetailsResponse implements Serializable {
    @SerializedName("DocumentName")
    public String documentName;
    @SerializedName("Base64FileData")
    public String base64FileData;
    @SerializedName("DocumentID")
    public int documentID;
    @SerializedName("PageSize")
    public int pageSize;
}
