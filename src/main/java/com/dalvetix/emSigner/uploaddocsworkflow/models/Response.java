/*
 * Gson-mapped result of an upload: a success flag, a reference number, a workflow id and a list of
 * document number strings.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Response {
    @SerializedName("DocumentNumberList")
    public List<String> documentNumberList;
    @SerializedName("ReferenceNo")
    public String referenceNo;
    @SerializedName("Status")
    public boolean status;
    @SerializedName("WorkflowId")
    public int workflowId;

}
