/*
 * Gson maps the JSON keys ProfileName, ProfileId, IsOrgBased and Password onto these fields, and
 * Password is read as a JSON boolean here rather than as text.
 */
package com.dalvetix.emSigner.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HSMCertificatesResponse implements Serializable {
    @SerializedName("ProfileName")
    public String profileName;
    @SerializedName("ProfileId")
    public int profileId;
    @SerializedName("IsOrgBased")
    public boolean isOrgBased;
    @SerializedName("Password")
    public boolean password;
}
