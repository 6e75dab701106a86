/*
 * Profile data for one subscriber, filled by Gson from the JSON key named in each @SerializedName.
 * Any key the JSON omits leaves its field at null, 0 or false.
 */
package com.dalvetix.emSigner.models;

import com.google.gson.annotations.SerializedName;

public class ProfileDetailsResponse {

    /**
     * Dates such as EndDate, SubscribedOn and ExpiresOn stay as raw strings, and nothing in this
     * class parses them.
     */
    @SerializedName("EndDate")
    public String endDate;
    /**
     * NoofUsers and NoofUsersCreated are read as ints here, whereas ProfileObject keeps
     * NoofUsersCreated as a String.
     */
    @SerializedName("NoofUsers")
    public int noofUsers;
    @SerializedName("NoofUsersCreated")
    public int noofUsersCreated;
    @SerializedName("SignatureType")
    public String signatureType;
    @SerializedName("SubscribedOn")
    public String subscribedOn;
    @SerializedName("Organization")
    public String organization;
    @SerializedName("Department")
    public String department;
    @SerializedName("PlanName")
    public String planName;
    @SerializedName("IsAdmin")
    public boolean isAdmin;
    @SerializedName("Address")
    public String address;
    @SerializedName("Designation")
    public String designation;
    @SerializedName("City")
    public String city;
    @SerializedName("State")
    public String state;
    @SerializedName("Country_Code")
    public String country_Code;
    @SerializedName("Contact_Number")
    public String contact_Number;
    @SerializedName("Zip_Code")
    public String zip_Code;
    @SerializedName("ExpiresOn")
    public String expiresOn;
    @SerializedName("Active")
    public boolean active;
    @SerializedName("FullName")
    public String fullName;
    /**
     * JSON keys are case-sensitive, so "parentid" here and "ParentId" further down are separate
     * keys that fill separate fields, parentid and parentId.
     */
    @SerializedName("parentid")
    public int parentid;
    @SerializedName("Signertype")
    public int signertype;
    @SerializedName("SubscriberId")
    public int subscriberId;
    @SerializedName("Email_Id")
    public String email_Id;
    @SerializedName("AdhocSignatureType")
    public String adhocSignatureType;
    @SerializedName("IseSignaturePINSet")
    public boolean iseSignaturePINSet;
    @SerializedName("IsLocationEnabled")
    public boolean isLocationEnabled;
    @SerializedName("IsCreateEnvelope")
    public boolean IsCreateEnvelope;
    /**
     * PermissionId is read as a string, while the other ids in this class are ints.
     */
    @SerializedName("PermissionId")
    public String permissionId;
    @SerializedName("IsHSMEnabled")
    public boolean isHSMEnabled;
    /**
     * The JSON key lacks the "Is" prefix that the Java field name carries, so only the exact key
     * AzureKeyVaultEnabled fills this field.
     */
    @SerializedName("AzureKeyVaultEnabled")
    public boolean isAzureKeyVaultEnabled;
    @SerializedName("ProfileImage")
    public String profileImage;
    @SerializedName("CompanyStamp")
    public String companyStamp;
    @SerializedName("IsPINRequired")
    public boolean isPinRequired;
    @SerializedName("ParentId")
    public int parentId;
    @SerializedName("ParentEmail")
    public String ParentEmail;
    @SerializedName("ParentName")
    public String ParentName;
    /**
     * This field is filled only by the exact key spelling DocumentID, with a capital D at the end.
     */
    @SerializedName("DocumentID")
    public int documentID;
    @SerializedName("UserType")
    public int userType;
}
