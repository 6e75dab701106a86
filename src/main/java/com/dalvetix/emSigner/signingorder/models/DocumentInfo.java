/*
 * Gson model of one document entry inside the signing-order Response. It holds the document's
 * identity, size, dates and workflow data, along with its list of signatories. Every field is
 * bound to its JSON key by annotation, so renaming a Java field does not change how the JSON is
 * parsed.
 */
package com.dalvetix.emSigner.signingorder.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DocumentInfo {

    @SerializedName("CompanyName")
    public String companyName;
    @SerializedName("DocumentId")
    public int documentId;
    @SerializedName("DocumentName")
    public String documentName;
    @SerializedName("DocumentNumber")
    public String documentNumber;
    @SerializedName("DocumentOwner")
    public String documentOwner;
    /**
     * Kept as text, as the server sends it, not as a number.
     */
    @SerializedName("DocumentSize")
    public String documentSize;
    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives, such as a map, a
     * string or null.
     */
    @SerializedName("Initiator")
    public Object initiator;
    @SerializedName("Modifieddate")
    public String modifieddate;
    @SerializedName("NoOfAttachment")
    public int noOfAttachment;
    @SerializedName("NoOfDocuments")
    public int noOfDocuments;
    @SerializedName("ReferenceNo")
    public Object referenceNo;
    /**
     * Each entry is a Signatory, not the SigningOrderSignatory used by SigningOrderResponse.
     */
    @SerializedName("Signatories")
    public List<Signatory> signatories;
    @SerializedName("SignedDate")
    public String signedDate;
    @SerializedName("SubscriberId")
    public int subscriberId;
    @SerializedName("UploadDateTime")
    public String uploadDateTime;
    @SerializedName("WorkflowName")
    public String workflowName;
    @SerializedName("WorkflowType")
    public String workflowType;
    @SerializedName("DepartmentName")
    public String DepartmentName;
    @SerializedName("HideBankReviewer")
    public boolean hideBankReviewer;
}
