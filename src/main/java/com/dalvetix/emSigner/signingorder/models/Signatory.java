/*
 * One signer in a DocumentInfo's Signatories list; unlike SigningOrderSignatory, it carries a
 * SignerType number and is not Serializable.
 */
package com.dalvetix.emSigner.signingorder.models;

import com.google.gson.annotations.SerializedName;

public class Signatory  {

    @SerializedName("EmailID")
    public String emailID;
    @SerializedName("Name")
    public String name;
    @SerializedName("Remarks")
    public String remarks;
    @SerializedName("Status")
    public String status;
    @SerializedName("SignerType")
    public int SignerType;

}
