/*
 * Gson-mapped bulk request that carries the signer's eSignature PIN and signature image along with
 * the list of workflows they apply to.
 */
package com.dalvetix.emSigner.dashboard.model.bulksign;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BulkRoot implements Serializable {
    @SerializedName("eSignaturePIN")
    public String eSignaturePIN;
    @SerializedName("SignatureImage")
    public String signatureImage;
    @SerializedName("WorkflowDetails")
    public ArrayList<BulkWorkflowDetail> workflowDetails;
}
