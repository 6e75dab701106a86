/*
 * Gson-mapped OTP reply carrying a nonce and auth id; ESignParams has fields under these same JSON
 * keys.
 */
package com.dalvetix.emSigner.eSignv3.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetOtpResponse implements Serializable {
    @SerializedName("Nonce")
    public String nonce;
    @SerializedName("AuthId")
    public String authId;

}
