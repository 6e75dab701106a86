package com.dalvetix.emSigner.documentlogdetails.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Model class for an individual document log response
 */

public class IndividualDocLogResponse implements Serializable {

    /**
     * Gson fills these from the DocumentName and DocumentLogs keys. A field stays null when its
     * key is absent.
     */
    @SerializedName("DocumentName")
    public String documentName;

    @SerializedName("DocumentLogs")
    public List<Desecription> documentLogs;
}
