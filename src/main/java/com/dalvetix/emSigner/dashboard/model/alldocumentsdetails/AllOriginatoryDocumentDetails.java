/*
 * Gson-mapped originator entry holding a display name and an email id.
 */
package com.dalvetix.emSigner.dashboard.model.alldocumentsdetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AllOriginatoryDocumentDetails implements Serializable {
    @SerializedName("Name")
    public String name;

    @SerializedName("EmailID")
    public String emailID;
}
