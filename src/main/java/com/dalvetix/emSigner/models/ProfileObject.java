/*
 * Holds profile fields such as name, organization, plan, contact and subscription data. All of
 * them are private with no accessors, so only reflection can fill or read them.
 */
package com.dalvetix.emSigner.models;

public class ProfileObject {
    private String FullName;
    private String Organization;
    private String PlanName;
    private boolean IsAdmin;
    private String Address;
    private String Department;
    private String Designation;
    private String City;
    private String State;
    private String Country_Code;
    private String Contact_Number;
    private String Zip_Code;
    private String ExpiresOn;
    private boolean Active;
    private String EndDate;
    private int NoofUsers;
    /**
     * NoofUsersCreated and SubscriberId are Strings here, while ProfileDetailsResponse reads both
     * of them as ints.
     */
    private String NoofUsersCreated;
    private String SignatureType;
    private String SubscribedOn;
    private int Signertype;
    private String Email_Id;
    private String AdhocSignatureType;
    private String AadharNumber;
    private String SubscriberId;

}
