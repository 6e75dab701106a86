/*
 * Gson-mapped body of an eSign status reply, nested in ESignStatusRoot. The code and both message
 * fields are typed Object, so Gson accepts any JSON shape for them, and the status key is
 * lowercase, unlike the other keys.
 */
package com.dalvetix.emSigner.eSignv3.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ESignStatusResponse implements Serializable {
    @SerializedName("ResponseCode")
    public Object responseCode;
    @SerializedName("ResponseMessage")
    public Object responseMessage;
    @SerializedName("ErrorMessage")
    public Object errorMessage;
    @SerializedName("TransactionId")
    public int transactionId;
    @SerializedName("status")
    public String status;
}
