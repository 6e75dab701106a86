/*
 * Gson model of one uploaded document as returned by the server: its id, number and name.
 */
package com.dalvetix.emSigner.normalworkflow.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NormalWorkflowDocsResponse implements Serializable {

    @SerializedName("DocumentID")
    public int documentID;
    @SerializedName("DocumentNumber")
    public String documentNumber;
    @SerializedName("DocumentName")
    public String documentName;


}
