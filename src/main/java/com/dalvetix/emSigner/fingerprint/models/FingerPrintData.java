/*
 * Gson model, also Serializable, that carries a fingerprint as base64 text with its subscriber id
 * and GUID, each read from the JSON key in its @SerializedName.
 */
package com.dalvetix.emSigner.fingerprint.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FingerPrintData implements Serializable {

    @SerializedName("Fingerprintbase64")
    public String Fingerprintbase64;

    @SerializedName("Subscriberid")
    public String Subscriberid;

    @SerializedName("GUID")
    public String GUID;

}
