/*
 * One workflow entry in a bulk signing list, with its template, workflow id and type, signer flag
 * and PF order, each under a capitalized JSON key.
 */
package com.dalvetix.emSigner.dashboard.model.bulksign;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BulkWorkflowDetail implements Serializable {
    @SerializedName("IsSigner")
    public boolean isSigner;
    @SerializedName("PFOrder")
    public int pFOrder;
    @SerializedName("TemplateId")
    public int templateId;
    @SerializedName("WorkFlowId")
    public int workFlowId;
    @SerializedName("WorkflowType")
    public int workflowType;
}
