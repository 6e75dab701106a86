/*
 * Gson request body for starting an e-sign in the normal workflow. JSON keys come from the
 * SerializedName annotations, so a Java field can be renamed freely but an annotation cannot. The
 * int fields are always written, as 0 when left unset. Being Serializable, an instance can be
 * placed in an Intent or Bundle.
 */
package com.dalvetix.emSigner.normalworkflow.models;

import com.dalvetix.emSigner.flexiform.model.initpfworkflow.ControlInfo;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.StampDetails;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InitESignNormalReq implements Serializable {

    @SerializedName("Reason")
    public String reason;
    @SerializedName("Location")
    public String location;
    @SerializedName("WorkflowType")
    public int workflowType;
    @SerializedName("StampDetails")
    public StampDetails stampDetails;
    @SerializedName("DocumentIds")
    public ArrayList<Integer> documentIds;
    @SerializedName("EsignVersion")
    public int esignVersion;
    @SerializedName("ControlInfo")
    public List<ControlInfo> controlInfo;
    /**
     * Field name is capitalised, but the JSON key still comes from the annotation.
     */
    @SerializedName("UpdatedStampName")
    public String UpdatedStampName;
    @SerializedName("TemplateId")
    public int templateId;
    /**
     * Left unset it is sent as 0, like the other int fields.
     */
    @SerializedName("AuthModeForESignV2")
    public int authModeForESignV2;


}
