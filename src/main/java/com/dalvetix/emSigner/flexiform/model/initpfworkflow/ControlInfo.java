/*
 * Serializable Gson model that groups ControlList entries, each an id and value pair, under one
 * PfDocumentId.
 */
package com.dalvetix.emSigner.flexiform.model.initpfworkflow;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ControlInfo implements Serializable {

    @SerializedName("PfDocumentId")
    public int pfDocumentId;

    @SerializedName("ControlList")
    public List<ControlList> controlList;
}
