/*
 * Holds a Gson-mapped, Serializable response envelope: a success flag, a float error code, and two
 * lists of untyped items that start empty rather than null, each bound to its JSON key by
 * @SerializedName.
 */
package com.dalvetix.emSigner.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Pending implements Serializable {

    @SerializedName("IsSuccess")
    private boolean IsSuccess;

    @SerializedName("ErrorCode")
    private float ErrorCode;

    @SerializedName("Messages")
    private ArrayList<Object> Messages = new ArrayList<Object>();

    @SerializedName("Response")
    private ArrayList<Object> Response = new ArrayList<Object>();
}
