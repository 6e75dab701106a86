/*
 * Generic response envelope. Gson can fill response as T only when it is given the full
 * parameterized type; otherwise it builds a generic map. Java serialization of a Root also needs T
 * to be Serializable.
 */
package com.dalvetix.emSigner.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Root<T> implements Serializable {
    @SerializedName("Response")
    public T response;
    @SerializedName("IsSuccess")
    public boolean isSuccess;
    @SerializedName("Messages")
    public List<String> messages;
    @SerializedName("ErrorCode")
    public int errorCode;
}
