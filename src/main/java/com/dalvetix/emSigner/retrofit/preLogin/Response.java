/*
 * One pre-login lookup entry with email, domain, source, API endpoint and region; it is
 * Serializable, so it can pass through Java serialization.
 */
package com.dalvetix.emSigner.retrofit.preLogin;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Response implements Serializable {

    @SerializedName("emailId")
    public String emailId;

    @SerializedName("Domain")
    public String domain;

    /**
     * Declared Object so any JSON shape under "Source" is accepted; Gson yields a String, Double,
     * list or map depending on the payload.
     */
    @SerializedName("Source")
    public Object source;

    @SerializedName("APIENDpoint")
    public String APIENDPoint;

    @SerializedName("region")
    public String region;

}
