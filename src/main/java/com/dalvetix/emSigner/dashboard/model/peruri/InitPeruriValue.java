/*
 * Values nested inside InitPeruriResponse; Gson fills each public field from the JSON key named in
 * its SerializedName annotation.
 */
package com.dalvetix.emSigner.dashboard.model.peruri;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InitPeruriValue implements Serializable {

    @SerializedName("AuthToken")
    public String authToken;

    @SerializedName("RefNo")
    public String refNo;

    @SerializedName("tokenSession")
    public String tokenSession;

    @SerializedName("PeruriUsername")
    public String peruriUsername;
}
