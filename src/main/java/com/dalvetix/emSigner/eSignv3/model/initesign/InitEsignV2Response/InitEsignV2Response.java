/*
 * Gson-mapped reply to a version-2 eSign start, holding the same keys as InitESignResponse except
 * that RequestURL is typed as a String here.
 */
package com.dalvetix.emSigner.eSignv3.model.initesign.InitEsignV2Response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class InitEsignV2Response implements Serializable {
    @SerializedName("ResponseCode")
    public String responseCode;
    @SerializedName("DocumentIds")
    public ArrayList<Integer> documentIds;
    @SerializedName("TransactionNumber")
    public String transactionNumber;
    @SerializedName("RequestURL")
    public String requestURL;
    @SerializedName("RedirectURL")
    public String redirectURL;
}
