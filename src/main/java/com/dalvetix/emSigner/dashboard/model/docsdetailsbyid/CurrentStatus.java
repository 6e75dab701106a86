/*
 * Current recipient of a document, by name and email; the Boolean wrapper stays null when IsOpened
 * is missing.
 */
package com.dalvetix.emSigner.dashboard.model.docsdetailsbyid;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CurrentStatus implements Serializable {

    @SerializedName("EmailId")
    public String emailId;
    @SerializedName("IsOpened")
    public Boolean isOpened;
    @SerializedName("Name")
    public String name;
}
