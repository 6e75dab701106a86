/*
 * OTP request body; only signerId has a SerializedName, so txnid and rescode serialize under their
 * Java field names.
 */
package com.dalvetix.emSigner.dashboard.model.pfesignaturemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetOTPRequest implements Serializable {
    @SerializedName("SignerId")
    public String signerId;
    public String txnid;
    public String rescode;
}
