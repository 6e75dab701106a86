/*
 * Gson fills these public fields from the JSON keys named in each annotation. Together they give
 * one document's owner, ids, size, status, dates, attachment count, current signer, signatories
 * and workflow details.
 */
package com.dalvetix.emSigner.models;

import com.dalvetix.emSigner.signingorder.models.Signatory;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DocumentInformation {
    @SerializedName("DocumentOwner")
    public String documentOwner;
    @SerializedName("DocumentId")
    public int documentId;
    @SerializedName("DocumentSize")
    public String documentSize;
    @SerializedName("StatusId")
    public int statusId;
    /**
     * Dates arrive and stay as plain strings; nothing here parses them, so their format is
     * whatever the JSON holds.
     */
    @SerializedName("UploadDateTime")
    public String uploadDateTime;
    @SerializedName("NoOfAttachment")
    public int noOfAttachment;
    @SerializedName("CurrentSigner")
    public int currentSigner;
    @SerializedName("Modifieddate")
    public String modifieddate;
    @SerializedName("DocumentNumber")
    public String documentNumber;
    @SerializedName("SignedDate")
    public String signedDate;
    /**
     * Gson builds this list from the declared element type, producing Signatory objects; a missing
     * key leaves it null rather than empty.
     */
    @SerializedName("Signatories")
    public ArrayList<Signatory> signatories;
    @SerializedName("DocumentName")
    public String documentName;
    @SerializedName("WorkflowType")
    public String workflowType;
    @SerializedName("WorkflowName")
    public String workflowName;
    @SerializedName("NoOfDocuments")
    public int noOfDocuments;
    @SerializedName("SubscriberId")
    public int subscriberId;
}
