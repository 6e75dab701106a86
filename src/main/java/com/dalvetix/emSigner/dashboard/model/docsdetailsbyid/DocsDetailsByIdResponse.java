/*
 * Gson-mapped detail view of one document looked up by id. It holds the viewer's permission and
 * role flags, document names and ids, attachment and document counts, the originators and
 * signatories with their signature placement, linked workflows and the current recipient's status.
 */
package com.dalvetix.emSigner.dashboard.model.docsdetailsbyid;

import com.dalvetix.emSigner.dashboard.model.alldocumentsdetails.LinkedWorkflowList;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DocsDetailsByIdResponse implements Serializable {

    @SerializedName("AllowDownload")
    public boolean allowDownload;
    @SerializedName("CurrentStatus")
    public CurrentStatus currentStatus;
    /**
     * Elements are untyped, so Gson fills them with whatever JSON values arrive, such as strings
     * or maps.
     */
    @SerializedName("Description")
    public ArrayList<Object> description = null;
    @SerializedName("Document")
    public String document;
    /**
     * Like the other list fields initialized to null, this stays null when the key is absent, so
     * check it before iterating.
     */
    @SerializedName("DocumentId")
    public ArrayList<String> documentId = null;
    @SerializedName("DocumentName")
    public ArrayList<String> documentName = null;
    @SerializedName("IsPasswordProtected")
    public boolean isPasswordProtected;
    @SerializedName("IsReviewer")
    public boolean isReviewer;
    @SerializedName("IsSignatory")
    public boolean isSignatory;
    @SerializedName("IseSignaturePINSet")
    public boolean iseSignaturePINSet;
    @SerializedName("Key")
    public String key;
    @SerializedName("LinkedWorkflowList")
    public ArrayList<LinkedWorkflowList> linkedWorkflowList = null;
    @SerializedName("NoOfAttachments")
    public int noOfAttachments;
    @SerializedName("NoOfDocuments")
    public int noOfDocuments;
    @SerializedName("Originatory")
    public ArrayList<Originatory> originatory = null;
    /**
     * A single string here, while DocumentId above is a list of strings.
     */
    @SerializedName("PfDocumentIds")
    public String pfDocumentIds;
    @SerializedName("Signatory")
    public ArrayList<Signatory> signatory = null;
}
