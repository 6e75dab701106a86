/*
 * Request body pairing a profile id, sent as a string, with a password under the keys "ProfileId"
 * and "Password".
 */
package com.dalvetix.emSigner.retrofit.setHSMPassword;

import com.google.gson.annotations.SerializedName;

public class SetHSMPassword {

    @SerializedName("ProfileId")
    public String ProfileId;

    @SerializedName("Password")
    public String Password;
}
