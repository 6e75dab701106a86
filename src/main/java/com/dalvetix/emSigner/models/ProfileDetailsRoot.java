/*
 * Response envelope that wraps ProfileDetailsResponse with a success flag, a message list and an
 * error code, using the same keys as Root<ProfileDetailsResponse>.
 */
package com.dalvetix.emSigner.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileDetailsRoot {

    @SerializedName("Response")
    public ProfileDetailsResponse response;
    @SerializedName("IsSuccess")
    public boolean isSuccess;
    @SerializedName("Messages")
    public List<String> messages;
    @SerializedName("ErrorCode")
    public int errorCode;


}
