/*
 * Serializable Gson model of one document's signing order. It resembles DocumentInfo but has no
 * company, initiator, department or reviewer fields. Its signatories are SigningOrderSignatory
 * entries, which have no signer type.
 */
package com.dalvetix.emSigner.signingorder.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SigningOrderResponse implements Serializable {

    @SerializedName("DocumentName")
    public String documentName;
    @SerializedName("DocumentNumber")
    public String documentNumber;
    @SerializedName("DocumentOwner")
    public String documentOwner;
    /**
     * Kept as text, as the server sends it.
     */
    @SerializedName("DocumentSize")
    public String documentSize;
    @SerializedName("Modifieddate")
    public String modifieddate;
    @SerializedName("NoOfAttachment")
    public int noOfAttachment;
    @SerializedName("NoOfDocuments")
    public int noOfDocuments;
    /**
     * Declared as Object, so Gson keeps whatever JSON shape arrives.
     */
    @SerializedName("ReferenceNo")
    public Object referenceNo;
    @SerializedName("Signatories")
    public List<SigningOrderSignatory> signatories;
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
    @SerializedName("DocumentId")
    public int documentId;
}
