/*
 * Gson model of the user who started a signing workflow, read from the Initiator key of the
 * signing-order Response; it is Serializable.
 */
package com.dalvetix.emSigner.signingorder.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Initiator implements Serializable {

    @SerializedName("CompanyName")
    public String companyName;
    @SerializedName("EmailID")
    public String emailID;
    @SerializedName("Name")
    public String name;
    @SerializedName("SubscriberId")
    public int subscriberId;
    @SerializedName("UserType")
    public int userType;
}
