/*
 * Serializable Gson mapping of FileList, ReferenceNo and WorkflowId; referenceNo is typed Object,
 * so any JSON value fits it.
 */
package com.dalvetix.emSigner.comments.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DownloadResponse implements Serializable {
    @SerializedName("FileList")
    public List<DocumentIdResponse> fileList;
    @SerializedName("ReferenceNo")
    public Object referenceNo;
    @SerializedName("WorkflowId")
    public int workflowId;
}
