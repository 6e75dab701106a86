/*
 * Gson-mapped reply to starting an eSign, giving a response code, the document ids, a transaction
 * number and request and redirect URLs.
 */
package com.dalvetix.emSigner.eSignv3.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class InitESignResponse implements Serializable {
    @SerializedName("ResponseCode")
    public String responseCode;
    @SerializedName("DocumentIds")
    public ArrayList<Integer> documentIds;
    @SerializedName("TransactionNumber")
    public String transactionNumber;
    /**
     * Typed Object here, while InitEsignV2Response declares the same key as String, so Gson
     * accepts any JSON value for it.
     */
    @SerializedName("RequestURL")
    public Object requestURL;
    @SerializedName("RedirectURL")
    public String redirectURL;
}
