/*
 * Request to start an eSign for one workflow, naming its template, workflow id and type and any
 * signer attachments.
 */
package com.dalvetix.emSigner.dashboard.model.eSignRequest;

import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.PfSignerAttachment;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InitNormalEsignRequest implements Serializable {
    @SerializedName("SignerAttachmentDetails")
    public List<PfSignerAttachment> signerAttachmentDetails;

    @SerializedName("TemplateId")
    public int templateId;

    /**
     * An int here but a String in ESignatureModel, so convert it when copying between the two.
     */
    @SerializedName("WorkflowId")
    public int workflowId;

    @SerializedName("WorkflowType")
    public int workflowType;
}
