/*
 * Gson request body for signing a workflow document built from a template. It carries the signing
 * context (reason, location, geotag, password, image), per-document control values, signer
 * attachments and box layout for following signatories. Optional credential fields cover HSM
 * certificates, an eSignature PIN, Peruri parameters and eSign parameters.
 */
package com.dalvetix.emSigner.dashboard.model.pfesignaturemodel;

import com.dalvetix.emSigner.dashboard.model.peruri.PeruriParams;
import com.dalvetix.emSigner.eSignv3.model.mysignatureflexi.ESignParams;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PFSignatureRequest implements Serializable {

    @SerializedName("TemplateId")
    public int templateId;

    @SerializedName("Reason")
    public String reason;

    @SerializedName("Location")
    public String location;

    @SerializedName("GeoTagging")
    public String geoTagging;

    @SerializedName("Password")
    public String password;

    @SerializedName("SignatureImage")
    public String signatureImage;

    @SerializedName("UpdatedStampName")
    public String UpdatedStampName;

    @SerializedName("ControlInfo")
    public List<ControlInfo> controlInfo;

    @SerializedName("SignerAttachmentDetails")
    public List<PfSignerAttachment> signerAttachmentDetails;

    @SerializedName("ExceptionUserDetails")
    public List<String> exceptionUserDetails;

    /**
     * The Java name differs from its JSON key DynamicSignatoryConfig; match server payloads by the
     * key.
     */
    @SerializedName("DynamicSignatoryConfig")
    public List<DynamicsSignatoryConfig> nextSignatoryDetails;

    /**
     * HSMProfileId and HSMPIN are sent as HSMCertificateId and HSMCertificatePin.
     */
    @SerializedName("HSMCertificateId")
    public int HSMProfileId;

    @SerializedName("HSMCertificatePin")
    public String HSMPIN;

    /**
     * Sent under the eSignaturePIN key, not under the field name.
     */
    @SerializedName("eSignaturePIN")
    public String authenticatePin;

    @SerializedName("ReviewerComment")
    public String reviewerComment;

    @SerializedName("WorkflowId")
    public int workflowId;

    @SerializedName("WorkflowType")
    public int workflowType;

    @SerializedName("IsPeruriSignature")
    public boolean isPeruriSignature;

    @SerializedName("PeruriParams")
    public PeruriParams peruriParams;
    @SerializedName("eSignParams")
    public ESignParams eSignParams;
}
