/*
 * Carries a name, email ID, password and two access-key strings, each mapped by Gson to the
 * capitalized JSON key in its annotation. Being Serializable lets it travel in Intent extras or
 * Bundles.
 */
package com.dalvetix.emSigner.freetrail.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FreeTrailModel implements Serializable {
    @SerializedName("Name")
    public String name;
    @SerializedName("EmailId")
    public String emailid;
    @SerializedName("Password")
    public String password;
    @SerializedName("GoogleAccessKey")
    public String googleAccessKey;
    @SerializedName("MicrosoftAccessKey")
    public String microsoftAccessKey;
}
