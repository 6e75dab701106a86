/*
 * Name and email of a document originator, read from the Originatory list of a document detail
 * response.
 */
package com.dalvetix.emSigner.dashboard.model.docsdetailsbyid;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Originatory implements Serializable {

    @SerializedName("EmailID")
    public String emailID;
    @SerializedName("Name")
    public String name;
}
