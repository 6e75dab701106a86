/*
 * Gson-mapped result of performing an eSign, reporting a status flag, workflow id, document
 * numbers and loosely typed document id and reference fields.
 */
package com.dalvetix.emSigner.eSignv3.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PerformESignResponse implements Serializable {
    @SerializedName("Status")
    public boolean status;
    @SerializedName("WorkflowId")
    public int workflowId;
    /**
     * Object lets Gson take any JSON value here, while document numbers are a typed string list.
     */
    @SerializedName("DocumentIdList")
    public Object documentIdList;
    @SerializedName("DocumentNumberList")
    public List<String> documentNumberList;
    @SerializedName("ReferenceNo")
    public Object referenceNo;

}
