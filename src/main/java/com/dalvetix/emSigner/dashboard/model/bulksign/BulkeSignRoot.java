/*
 * Smaller bulk eSign request that holds only a signature version and the workflows to sign, with
 * no PIN or image.
 */
package com.dalvetix.emSigner.dashboard.model.bulksign;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BulkeSignRoot implements Serializable {

    @SerializedName("EsignVersion")
    public int eSignVersion;
    @SerializedName("WorkflowDetails")
    public ArrayList<BulkWorkflowDetail> workflowDetails;
}
