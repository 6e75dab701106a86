/*
 * Gson-mapped parameters for a signing step. They combine values that also appear in earlier
 * replies, such as the response code, transaction number, document ids, nonce and auth id, with a
 * pin, an OTP and its type, the signer id, the version and the auth mode.
 */
package com.dalvetix.emSigner.eSignv3.model.mysignatureflexi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ESignParams implements Serializable {
    @SerializedName("EsignVersion")
    public int eSignVersion;
    @SerializedName("ResponseCode")
    public String responseCode;
    @SerializedName("Nonce")
    public String nonce;
    @SerializedName("TransactionNumber")
    public String transactionNumber;
    @SerializedName("Pin")
    public String pin;
    @SerializedName("SignerId")
    public String signerId;
    @SerializedName("AuthId")
    public String authId;
    @SerializedName("Otp")
    public String otp;
    @SerializedName("OtpType")
    public String otpType;
    @SerializedName("DocumentIds")
    public List<Integer> documentIds;
    @SerializedName("AuthModeForESignV2")
    public int authModeForESignV2;
}
