/*
 * Gson-mapped reply to a bulk eSign call, listing the affected document ids with a redirect URL, a
 * response code and a transaction number.
 */
package com.dalvetix.emSigner.dashboard.model.bulksign;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BulkeSignResponse implements Serializable {
    @SerializedName("DocumentIds")
    public ArrayList<Integer> documentIds;
    @SerializedName("RedirectURL")
    public String redirectURL;
    /**
     * Typed as Object, so Gson accepts any JSON value here, such as a string, number, map, list or
     * null.
     */
    @SerializedName("RequestURL")
    public Object requestURL;
    @SerializedName("ResponseCode")
    public String responseCode;
    @SerializedName("TransactionNumber")
    public String transactionNumber;
}
