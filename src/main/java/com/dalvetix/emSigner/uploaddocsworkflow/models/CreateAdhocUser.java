/*
 * Gson-mapped user details: email, organization, name, PAN, identification number, contact number,
 * gender id, date of birth, country code and alternative email.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateAdhocUser implements Serializable {
    @SerializedName("Email")
    public String email;

    @SerializedName("Organization")
    public String organization;

    @SerializedName("Name")
    public String name;

    @SerializedName("PAN")
    public String pan;

    /**
     * The Java name nationalid maps to the JSON key IdentificationNumber.
     */
    @SerializedName("IdentificationNumber")
    public String nationalid;

    @SerializedName("ContactNumber")
    public String contactNumber;

    /**
     * Gender is carried as an integer id, and dob as a plain string whose format is not checked
     * here.
     */
    @SerializedName("GenderId")
    public int genderId;

    @SerializedName("DOB")
    public String dob;

    @SerializedName("CountryCode")
    public String countryCode;

    @SerializedName("AlternativeEmail")
    public String AlternativeEmail;
}
