/*
 * Gson model of the server's reply to starting a normal workflow: the workflow id, a status flag
 * and two loosely typed values.
 */
package com.dalvetix.emSigner.normalworkflow.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InitNormalWorkflowResponse implements Serializable {
    @SerializedName("WorkflowId")
    public int workflowId;
    @SerializedName("Status")
    public boolean status;
    /**
     * Typed Object, so Gson fills it with whatever JSON shape arrives, for example a list for an
     * array or a Double for a number.
     */
    @SerializedName("DocumentNumberList")
    public Object documentNumberList;
    @SerializedName("ReferenceNo")
    public Object referenceNo;
}
