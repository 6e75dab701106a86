/*
 * Gson model for one signatory: subscriber id, email, name, signer type and status flags, each
 * bound to a JSON key by @SerializedName.
 */
package com.dalvetix.emSigner.flexiform.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignatoryList implements Serializable {

    @SerializedName("SubscriberId")
    public int subscriberId;

    @SerializedName("EmailId")
    public Object emailId;

    @SerializedName("Name")
    public Object name;

    @SerializedName("SignerType")
    public String signerType;

    @SerializedName("EidExpired")
    public boolean EidExpired;

    @SerializedName("IsOnboarded")
    public boolean IsOnboarded;

    @SerializedName("AddExceptionalUser")
    public boolean addExceptionalUser;

    public boolean isSigner;

    public boolean isPredefinedSignatory;
}
