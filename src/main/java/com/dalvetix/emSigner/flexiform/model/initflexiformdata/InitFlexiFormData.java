/*
 * Serializable Gson model for one flexi-form start entry. It holds the workflow type, HSM
 * certificate id and PIN, and template id. It also holds lists of signatory boxes, exception
 * users, attachments, signer attachments, signatories and control values, plus an override flag.
 */
package com.dalvetix.emSigner.flexiform.model.initflexiformdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InitFlexiFormData implements Serializable {

    @SerializedName("WorkflowType")
    public int workflowType;

    /**
     * JSON keys here such as HSMCertficateId and AttachemtDetails must stay spelled exactly as
     * given, because Gson matches them literally.
     */
    @SerializedName("HSMCertficateId")
    public int hsmProfileId;

    @SerializedName("HSMCertficatePin")
    public String hsmpin;

    @SerializedName("TemplateId")
    public int templateId;

    @SerializedName("DynamicSignatoryConfig")
    public List<InitDynamicSignatoryConfig> dynamicSignatoryConfig;

    @SerializedName("ExceptionUserDetails")
    public List<String> exceptionUserDetails;

    @SerializedName("AttachemtDetails")
    public List<InitFlexiformAttachmentDetail> attachmentDetailsList;

    @SerializedName("SignerAttachmentDetails")
    public List<InitFlexiformSignerAttachmentDetail> signerAttachmentDetails;

    /**
     * Declared as ArrayList rather than List, so a List of another type must be copied into an
     * ArrayList before it can be assigned here.
     */
    @SerializedName("Signatories")
    public ArrayList<InitFlexiFormSignatory> signatories;

    @SerializedName("ControlInfo")
    public List<InitFlexiFormControlInfo> controlInfo;

    @SerializedName("OverrideFirstSignatory")
    public boolean OverrideFirstSignatory;


}
