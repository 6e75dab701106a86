/*
 * Gson-mapped bulk signing payload that pairs a signature version and image with the workflows to
 * sign and optional eSign parameters.
 */
package com.dalvetix.emSigner.dashboard.model.bulksign;

import com.dalvetix.emSigner.eSignv3.model.mysignatureflexi.ESignParams;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BulkFinaleSignRequest implements Serializable {
    @SerializedName("EsignVersion")
    public int esignVersion;

    @SerializedName("SignatureImage")
    public String signatureImage;

    @SerializedName("WorkflowDetails")
    public ArrayList<BulkWorkflowDetail> workflowDetails;

    /**
     * Has no SerializedName, so Gson's default naming uses the field name itself as the JSON key.
     */
    public ESignParams eSignParams;
}
