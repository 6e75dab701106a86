/*
 * Holds one signatory record read by Gson, with each field filled from the JSON key in its
 * annotation. Address and City are typed Object, so they accept any JSON value, including null. A
 * missing int or boolean key leaves 0 or false.
 */
package com.dalvetix.emSigner.common.Signatories;

import com.google.gson.annotations.SerializedName;

public class SignatoryResponse {

    @SerializedName("Address")
    public Object address;

    @SerializedName("City")
    public Object city;

    @SerializedName("Contact_Number")
    public String contact_Number;

    @SerializedName("Email_Id")
    public String email_Id;

    @SerializedName("FullName")
    public String fullName;

    @SerializedName("IsActive")
    public boolean isActive;

    @SerializedName("Locality")
    public String locality;

    @SerializedName("SignatureTypes")
    public String signatureTypes;

    @SerializedName("SubscriberId")
    public int subscriberId;

    @SerializedName("UserType")
    public int userType;

    @SerializedName("Zip_Code")
    public String zip_Code;

    @SerializedName("EidExpired")
    public boolean isExpired;
    @SerializedName("IsOnboarded")
    public boolean IsOnboarded;
}
