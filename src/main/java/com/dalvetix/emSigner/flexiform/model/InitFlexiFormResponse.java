/*
 * Gson model for the result of starting a workflow: reference number, workflow id, document
 * numbers and a status flag.
 */
package com.dalvetix.emSigner.flexiform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InitFlexiFormResponse {

    @SerializedName("ReferenceNo")
    public Object referenceNo;

    @SerializedName("WorkflowId")
    public int workflowId;

    @SerializedName("DocumentNumberList")
    public List<String> documentNumberList;

    @SerializedName("Status")
    public boolean status;
}
