/*
 * Gson request body for starting a normal workflow. It gathers documents, template, signatories,
 * dynamic signatory placement, stamp and attachment details, HSM certificate credentials and the
 * e-sign and Peruri parameters. Keys mix naming styles, so each key follows its annotation and not
 * the Java field name. Every int and boolean field is always written, as 0 or false when unset.
 * The model is Serializable, so a filled instance can be passed between Android components before
 * it is sent.
 */
package com.dalvetix.emSigner.normalworkflow.models.initnormalworkflow;

import com.dalvetix.emSigner.common.models.esignature.AttachmentDetail;
import com.dalvetix.emSigner.common.models.esignature.DynamicSignatoryConfig;
import com.dalvetix.emSigner.common.models.esignature.Signatory;
import com.dalvetix.emSigner.common.models.esignature.SignerAttachmentDetail;
import com.dalvetix.emSigner.dashboard.model.peruri.PeruriParams;
import com.dalvetix.emSigner.eSignv3.model.mysignatureflexi.ESignParams;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.ControlInfo;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.StampDetails;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InitNormalWorkflowReq implements Serializable {

    /**
     * An int, so a request with no linked workflow still sends 0.
     */
    @SerializedName("LinkedWorkflowId")
    public int linkedWorkflowid;
    @SerializedName("DocumentIds")
    public List<Integer> documentIds;
    @SerializedName("WorkflowType")
    public int workflowType;
    @SerializedName("TemplateId")
    public int templateId;
    @SerializedName("OverrideFirstSignatory")
    public boolean OverrideFirstSignatory;
    /**
     * This class sends the key HSMCertificateId, while InitNormalWorkflowRequest sends
     * HSMCertficateId, so the two classes produce different JSON keys.
     */
    @SerializedName("HSMCertificateId")
    public int hSMCertificateId;
    @SerializedName("HSMCertificatePin")
    public String hSMCertficatePin;
    @SerializedName("Signatories")
    public List<Signatory> signatories;
    @SerializedName("DynamicSignatoryConfig")
    public List<DynamicSignatoryConfig> dynamicSignatoryConfig;
    @SerializedName("ControlInfo")
    public List<ControlInfo> controlInfo;
    @SerializedName("SignerAttachmentDetails")
    public List<SignerAttachmentDetail> signerAttachmentDetails;
    /**
     * Plain strings, unlike the typed detail lists around it.
     */
    @SerializedName("ExceptionUserDetails")
    public List<String> exceptionUserDetails;
    @SerializedName("UpdatedStampName")
    public String UpdatedStampName;
    @SerializedName("Initials")
    public String initials;
    @SerializedName("Reason")
    public String reason;
    @SerializedName("GeoTagging")
    public String geoTagging;
    @SerializedName("Location")
    public String location;
    @SerializedName("StampDetails")
    public StampDetails stampDetails;
    /**
     * The key starts with a lower-case letter, unlike most keys in this class.
     */
    @SerializedName("listAttachmentDetails")
    public List<AttachmentDetail> attachemtDetails;
    /**
     * With no annotation, its JSON key follows Gson's field naming policy, which by default is the
     * field name eSignParams.
     */
    public ESignParams eSignParams;
    @SerializedName("peruriParams")
    public PeruriParams peruriParams;
    @SerializedName("eSignaturePIN")
    public String eSignaturePIN;
    /**
     * Always sent, as false when unset.
     */
    @SerializedName("IsPeruriSign")
    public boolean isPeruriSign;


}
