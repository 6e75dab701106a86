/*
 * Gson-mapped signing request for one workflow. It gathers the signature image or password, the
 * HSM certificate choice and PIN, a reviewer comment, signer attachments, exception users,
 * optional Peruri and eSign parameters, and the configuration of the next signatories.
 */
package com.dalvetix.emSigner.dashboard.model.esignaturemodel;

import com.dalvetix.emSigner.dashboard.model.peruri.PeruriParams;
import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.DynamicsSignatoryConfig;
import com.dalvetix.emSigner.eSignv3.model.mysignatureflexi.ESignParams;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ESignatureModel implements Serializable {
    /**
     * The Java name says profile while the JSON key is HSMCertificateId; Gson goes only by the
     * key.
     */
    @SerializedName("HSMCertificateId")
    public int HSMProfileId;

    /**
     * Written and read under the key exactly as spelled in the annotation.
     */
    @SerializedName("HSMCertficatePin")
    public String HSMPIN;

    @SerializedName("IsPeruriSignature")
    public boolean isPeruriSignature;

    @SerializedName("Password")
    public String password;

    @SerializedName("ReviewerComment")
    public String reviewerComment;

    @SerializedName("SignatureImage")
    public String signatureImage;

    @SerializedName("TemplateId")
    public int templateId;

    /**
     * A String here, while TemplateId and WorkflowType are ints.
     */
    @SerializedName("WorkflowId")
    public String workflowId;

    @SerializedName("WorkflowType")
    public int workflowType;

    @SerializedName("SignerAttachmentDetails")
    public List<ESignerAttachment> signerAttachmentDetails;

    @SerializedName("ExceptionUserDetails")
    public List<String> exceptionUserDetails;

    @SerializedName("PeruriParams")
    public PeruriParams peruriParams;

    @SerializedName("eSignParams")
    public ESignParams eSignParams;

    /**
     * The JSON key is DynamicSignatoryConfig whatever the field is named.
     */
    @SerializedName("DynamicSignatoryConfig")
    public List<DynamicsSignatoryConfig> nextSignatoryDetails;

}
