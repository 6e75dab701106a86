/*
 * One login method offered to a subscriber, with its login and subscriber IDs and a type string.
 */
package com.dalvetix.emSigner.retrofit.loginModes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginAuthentication implements Serializable {
    @SerializedName("LoginID")
    public int loginID;

    @SerializedName("SubscriberID")
    public int subscriberID;

    @SerializedName("LoginType")
    public String loginType;
}
