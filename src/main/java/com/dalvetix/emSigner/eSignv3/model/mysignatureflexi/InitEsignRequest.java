/*
 * Gson-mapped request that starts an eSign inside a workflow, adding the PF order, workflow id and
 * a password to the template, location, reason, stamp and auth mode fields.
 */
package com.dalvetix.emSigner.eSignv3.model.mysignatureflexi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InitEsignRequest implements Serializable {
    @SerializedName("PFOrder")
    public int pFOrder;
    @SerializedName("WorkflowId")
    public int workflowId;
    /**
     * Typed with the ControlInfo class from the dashboard pfesignaturemodel package, and not with
     * either ControlInfo class in the eSign model packages.
     */
    @SerializedName("ControlInfo")
    public List<com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.ControlInfo> controlInfo;
    @SerializedName("EsignVersion")
    public int esignVersion;
    @SerializedName("TemplateId")
    public int templateId;
    @SerializedName("Location")
    public String location;
    @SerializedName("Reason")
    public String reason;
    @SerializedName("UpdatedStampName")
    public String UpdatedStampName;
    @SerializedName("AuthModeForESignV2")
    public int authModeForESignV2;
    @SerializedName("Password")
    public String password;
}
