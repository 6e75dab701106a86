/*
 * Identity-provider settings; issuer and the login and logout URLs are typed Object, so they take
 * any JSON value, including null, while the two request fields are integers.
 */
package com.dalvetix.emSigner.retrofit.loginModes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscriberIDP implements Serializable{
    @SerializedName("Issuer")
    public Object issuer;

    @SerializedName("LoginURL")
    public Object loginURL;

    @SerializedName("LogoutURL")
    public Object logoutURL;

    @SerializedName("LoginRequest")
    public int loginRequest;

    @SerializedName("LogoutRequest")
    public int logoutRequest;
}
