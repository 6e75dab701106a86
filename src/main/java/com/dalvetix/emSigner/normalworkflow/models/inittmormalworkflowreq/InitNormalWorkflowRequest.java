/*
 * Gson request body for starting a normal workflow. It carries template, signatories, dynamic
 * slots, HSM credentials, attachments and one document id, using the Init-prefixed models from
 * this package.
 */
package com.dalvetix.emSigner.normalworkflow.models.inittmormalworkflowreq;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InitNormalWorkflowRequest implements Serializable {
    @SerializedName("WorkflowType")
    public int workflowType;
    @SerializedName("TemplateId")
    public int templateId;
    @SerializedName("OverrideFirstSignatory")
    public boolean OverrideFirstSignatory;
    @SerializedName("Signatories")
    public List<InitSignatory> signatories;
    @SerializedName("DynamicSignatoryConfig")
    public List<InitDynamicSignatoryConfig> dynamicSignatoryConfig;
    /**
     * The Java name says profile id, but it is sent under the key HSMCertficateId; the PIN below
     * uses a matching key.
     */
    @SerializedName("HSMCertficateId")
    public int hsmProfileId;
    @SerializedName("HSMCertficatePin")
    public String hsmpin;
    @SerializedName("SignerAttachmentDetails")
    public List<InitSignerAttachmentDetails> signerAttachmentDetails;
    @SerializedName("ExceptionUserDetails")
    public List<String> exceptionUserDetails;
    /**
     * A single int, unlike the DocumentIds list in InitNormalWorkflowReq.
     */
    @SerializedName("DocumentId")
    public int documentId;


}
