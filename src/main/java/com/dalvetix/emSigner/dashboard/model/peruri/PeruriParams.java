/*
 * Gson-serialized Peruri signing parameters, carried in PFSignatureRequest.peruriParams; the first
 * three keys match InitPeruriValue's, and EmailId is written under lowercase email.
 */
package com.dalvetix.emSigner.dashboard.model.peruri;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PeruriParams implements Serializable {

    @SerializedName("AuthToken")
    public String authToken;

    @SerializedName("RefNo")
    public String refNo;

    @SerializedName("tokenSession")
    public String tokenSession;

    @SerializedName("otpCode")
    public String otpCode;

    @SerializedName("email")
    public String EmailId;
}
