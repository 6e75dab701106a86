/*
 * Holds one document log entry; Gson fills each field from the JSON key named in its annotation,
 * and Serializable lets lists of it travel in Intent extras.
 */
package com.dalvetix.emSigner.documentlogdetails.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Desecription implements Serializable {

    @SerializedName("Action")
    public String action;

    @SerializedName("DateTime")
    public String dateTime;

    @SerializedName("UserEmail")
    public String userEmail;

    @SerializedName("IPAddress")
    public String iPAddress;
}
