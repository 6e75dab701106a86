/*
 * Subscriber login-mode details: identity, identity-provider settings, trusted logins and
 * authentication methods.
 */
package com.dalvetix.emSigner.retrofit.loginModes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Response implements Serializable{
    @SerializedName("SubscriberID")
    public int subscriberID;

    @SerializedName("Name")
    public String name;

    @SerializedName("SubscriberIDP")
    public SubscriberIDP subscriberIDP;

    @SerializedName("ParentID")
    public int parentID;

    /**
     * Elements are untyped Object, so Java serialization of this object fails if any element is
     * not Serializable.
     */
    @SerializedName("TrustedLogins")
    public ArrayList<Object> trustedLogins;

    @SerializedName("LoginAuthentication")
    public ArrayList<LoginAuthentication> loginAuthentication;
}
