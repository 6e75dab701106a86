/*
 * Request body for a signature call, in which Gson writes each field under its @SerializedName
 * key. Unset ints go out as 0, and null Strings are left out unless the Gson instance is set to
 * serialize nulls.
 */
package com.dalvetix.emSigner.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PFSignatureRequest implements Serializable {

    @SerializedName("PFOrder")
    public int pFOrder;
    @SerializedName("TemplateId")
    public int templateId;
    @SerializedName("WorkflowId")
    public int workflowId;
    @SerializedName("WorkflowType")
    public int workflowType;
    @SerializedName("HSMProfileId")
    public int HSMProfileId;
    @SerializedName("HSMPIN")
    public String HSMPIN;
    /**
     * The name is fully qualified because an unqualified ControlInfo in this package resolves to
     * the models package's own ControlInfo, which is a different type.
     */
    @SerializedName("ControlInfo")
    public List<com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.ControlInfo> controlInfo;
    @SerializedName("SignatureImage")
    public String signatureImage;
    @SerializedName("Password")
    public String password;
    @SerializedName("ReviewerComment")
    public String reviewerComment;


}
