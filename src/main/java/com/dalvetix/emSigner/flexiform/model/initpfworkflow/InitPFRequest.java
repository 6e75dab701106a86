/*
 * Serializable Gson request model for starting a workflow from a template. It carries the workflow
 * type, HSM certificate id and PIN, eSignature PIN, template and linked workflow ids, and
 * signatory boxes. It also carries exception users, attachments, signer attachments, signatories,
 * per-document control values, Peruri parameters, a geotag, a stamp name, a reason and a location.
 * Signatory, attachment and box entries use the shared esignature models. ControlInfo groups
 * control values by document.
 */
package com.dalvetix.emSigner.flexiform.model.initpfworkflow;

import com.dalvetix.emSigner.common.models.esignature.AttachmentDetail;
import com.dalvetix.emSigner.common.models.esignature.DynamicSignatoryConfig;
import com.dalvetix.emSigner.common.models.esignature.Signatory;
import com.dalvetix.emSigner.common.models.esignature.SignerAttachmentDetail;
import com.dalvetix.emSigner.dashboard.model.peruri.PeruriParams;
import com.dalvetix.emSigner.eSignv3.model.mysignatureflexi.ESignParams;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InitPFRequest implements Serializable {

    @SerializedName("WorkflowType")
    public int workflowType;

    @SerializedName("HSMCertificateId")
    public int hSMCertificateId;

    @SerializedName("HSMCertificatePin")
    public String hSMCertficatePin;

    /**
     * Separate from the HSM certificate PIN above; each PIN is sent under its own key.
     */
    @SerializedName("eSignaturePIN")
    public String eSignaturePIN;

    @SerializedName("TemplateId")
    public int templateId;

    @SerializedName("LinkedWorkflowId")
    public int linkedWorkflowId;

    @SerializedName("DynamicSignatoryConfig")
    public List<DynamicSignatoryConfig> dynamicSignatoryConfig;

    @SerializedName("ExceptionUserDetails")
    public List<String> exceptionUserDetails;

    /**
     * The JSON key is the lower-case listAttachmentDetails, not the field name, so the payload
     * uses that exact key.
     */
    @SerializedName("listAttachmentDetails")
    public List<AttachmentDetail> attachemtDetails;

    @SerializedName("SignerAttachmentDetails")
    public List<SignerAttachmentDetail> signerAttachmentDetails;

    @SerializedName("Signatories")
    public List<Signatory> signatories;

    @SerializedName("ControlInfo")
    public List<ControlInfo> controlInfo;

    @SerializedName("peruriParams")
    public PeruriParams peruriParams;

    @SerializedName("OverrideFirstSignatory")
    public boolean OverrideFirstSignatory;

    @SerializedName("GeoTagging")
    public String geoTagging;

    @SerializedName("UpdatedStampName")
    public String UpdatedStampName;

    @SerializedName("Reason")
    public String reason;

    @SerializedName("Location")
    public String location;

    @SerializedName("IsPeruriSign")
    public boolean isPeruriSign;

    public ESignParams eSignParams;
}
