/*
 * Gson-mapped linked workflow entry holding a display name and an integer workflow id.
 */
package com.dalvetix.emSigner.dashboard.model.alldocumentsdetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LinkedWorkflowList implements Serializable {
    @SerializedName("DisplayName")
    public String displayName;

    @SerializedName("WorkflowId")
    public int workflowId;
}
