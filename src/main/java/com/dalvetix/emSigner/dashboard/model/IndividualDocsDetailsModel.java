/*
 * Gson-mapped details for one document: flags, names, originator, signatories and counts. Here
 * DocumentId and PfDocumentIds are ints, while AllDocumentsDetailsResponse maps the same keys to a
 * list and a string. Fields typed Object take whatever JSON shape arrives.
 */
package com.dalvetix.emSigner.dashboard.model;

import com.dalvetix.emSigner.dashboard.model.docsdetailsbyid.Originatory;
import com.dalvetix.emSigner.dashboard.model.docsdetailsbyid.Signatory;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IndividualDocsDetailsModel implements Serializable {

    @SerializedName("IsPasswordProtected")
    public boolean isPasswordProtected;

    @SerializedName("IsReviewer")
    public boolean isReviewer;

    /**
     * This is a list even though the record describes one document.
     */
    @SerializedName("DocumentName")
    public List<String> documentName;

    @SerializedName("IsSignatory")
    public boolean isSignatory;

    /**
     * Because the field is typed Object, Gson fills it with a map, list, String, Double or Boolean
     * depending on the JSON, so readers must check the type.
     */
    @SerializedName("Description")
    public Object description;

    @SerializedName("Originatory")
    public Originatory originatory;

    @SerializedName("NoOfAttachments")
    public int noOfAttachments;

    @SerializedName("CurrentStatus")
    public Object currentStatus;

    @SerializedName("Document")
    public String document;

    @SerializedName("DocumentId")
    public int documentId;

    @SerializedName("Signatory")
    public List<Signatory> signatory;

    @SerializedName("NoOfDocuments")
    public int noOfDocuments;

    @SerializedName("PfDocumentIds")
    public int pfDocumentIds;

    @SerializedName("Key")
    public Object key;


}
