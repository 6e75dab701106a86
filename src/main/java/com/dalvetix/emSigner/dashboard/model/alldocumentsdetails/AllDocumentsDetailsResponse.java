/*
 * Gson-mapped details for a set of documents, delivered wrapped in Root to
 * IGetAllDocumentsDetailsCallback. Names and ids arrive as string lists, with originators,
 * signatories and linked workflows as nested lists.
 */
package com.dalvetix.emSigner.dashboard.model.alldocumentsdetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AllDocumentsDetailsResponse implements Serializable {

    @SerializedName("IsPasswordProtected")
    public boolean isPasswordProtected;

    @SerializedName("IsReviewer")
    public boolean isReviewer;

    @SerializedName("DocumentName")
    public List<String> documentName;

    @SerializedName("IsSignatory")
    public boolean isSignatory;

    /**
     * The element type is Object, so entries come out as whatever Gson makes of each JSON value.
     */
    @SerializedName("Description")
    public List<Object> description;

    @SerializedName("Originatory")
    public List<AllOriginatoryDocumentDetails> originatory;

    @SerializedName("LinkedWorkflowList")
    public ArrayList<LinkedWorkflowList> linkedWorkflowList;

    @SerializedName("NoOfAttachments")
    public int noOfAttachments;

    @SerializedName("CurrentStatus")
    public Object currentStatus;

    @SerializedName("Document")
    public String document;

    /**
     * The ids arrive as strings in a list, not as ints as in IndividualDocsDetailsModel.
     */
    @SerializedName("DocumentId")
    public List<String> documentId;

    @SerializedName("Signatory")
    public List<AllSignatoryDocumentDetails> signatory;

    @SerializedName("NoOfDocuments")
    public int noOfDocuments;

    /**
     * This is a single string here, while IndividualDocsDetailsModel maps the same key to an int.
     */
    @SerializedName("PfDocumentIds")
    public String pfDocumentIds;

    @SerializedName("Key")
    public String key;

    @SerializedName("AllowDownload")
    public boolean allowDownload;
}
