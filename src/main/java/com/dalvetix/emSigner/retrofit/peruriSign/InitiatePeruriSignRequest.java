/*
 * Credentials request body; Gson sends the emailId field under the JSON key "UserName" and
 * Password under "Password".
 */
package com.dalvetix.emSigner.retrofit.peruriSign;

import com.google.gson.annotations.SerializedName;

public class InitiatePeruriSignRequest {
    @SerializedName("UserName")
    public
    String emailId;

    @SerializedName("Password")
    public
    String Password;
}
