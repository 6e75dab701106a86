/*
 * Groups the control values of one document, identified by its integer id; PFSignatureRequest
 * sends a list of these under ControlInfo.
 */
package com.dalvetix.emSigner.dashboard.model.pfesignaturemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ControlInfo implements Serializable {

    @SerializedName("PfDocumentId")
    public int pfDocumentId;

    @SerializedName("ControlList")
    public List<ControlList> controlList;
}
