/*
 * Serializable signer record used by SigningOrderResponse, holding name, email, remarks and status
 * as plain strings, with no signer type.
 */
package com.dalvetix.emSigner.signingorder.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SigningOrderSignatory implements Serializable {

    @SerializedName("EmailID")
    public String emailID;
    @SerializedName("Name")
    public String name;
    @SerializedName("Remarks")
    public String remarks;
    @SerializedName("Status")
    public String status;

}
