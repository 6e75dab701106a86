/*
 * Gson-mapped password settings. Four flags are named for character classes: lowercase, numbers,
 * special characters and uppercase. The minimum and maximum character counts arrive as strings, so
 * callers must parse them before comparing.
 */
package com.dalvetix.emSigner.base.addattachment.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChangePasswordSettingsResponse implements Serializable {

    @SerializedName("IsPwdLowercase")
    public boolean isPwdLowercase;
    @SerializedName("IsPwdNumbers")
    public boolean isPwdNumbers;
    @SerializedName("IsPwdSpecialCharacters")
    public boolean isPwdSpecialCharacters;
    @SerializedName("IsPwdUppercase")
    public boolean isPwdUppercase;
    @SerializedName("PwdMaxCharacters")
    public String pwdMaxCharacters;
    @SerializedName("PwdMinCharacters")
    public String pwdMinCharacters;

}
