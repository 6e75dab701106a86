/*
 * Gson-mapped reply to a Peruri initiation: a success flag, the session values held in
 * InitPeruriValue, and any server messages as strings.
 */
package com.dalvetix.emSigner.dashboard.model.peruri;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class InitPeruriResponse implements Serializable {

    @SerializedName("IsSuccess")
    public boolean isSuccess;

    @SerializedName("Value")
    public InitPeruriValue value;

    @SerializedName("Messages")
    public ArrayList<String> messages;
}
