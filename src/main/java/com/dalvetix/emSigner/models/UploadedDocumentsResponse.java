/*
 * Gson fills these fields from the JSON keys DocumentID, DocumentName and DocumentNumber, so
 * renaming a Java field leaves the mapping unchanged.
 */
package com.dalvetix.emSigner.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadedDocumentsResponse implements Serializable {

    @SerializedName("DocumentID")
    public int documentID;

    @SerializedName("DocumentName")
    public String documentName;

    @SerializedName("DocumentNumber")
    public String documentNumber;
}
