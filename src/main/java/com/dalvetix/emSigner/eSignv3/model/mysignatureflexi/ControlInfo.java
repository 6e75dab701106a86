/*
 * Gson-mapped pairing of a document id, held as an int here, with its list of control values for
 * signing.
 */
package com.dalvetix.emSigner.eSignv3.model.mysignatureflexi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ControlInfo implements Serializable {
    @SerializedName("PfDocumentId")
    public int pfDocumentId;
    @SerializedName("ControlList")
    public List<ControlList> controlList;
}
