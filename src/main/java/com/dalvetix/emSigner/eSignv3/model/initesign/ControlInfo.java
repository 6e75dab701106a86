/*
 * Gson-mapped pairing of a document id, held as a String, with the list of control values for that
 * document.
 */
package com.dalvetix.emSigner.eSignv3.model.initesign;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ControlInfo implements Serializable {
    @SerializedName("PfDocumentId")
    public String pfDocumentId;
    @SerializedName("ControlList")
    public List<ControlList> controlList;
}
