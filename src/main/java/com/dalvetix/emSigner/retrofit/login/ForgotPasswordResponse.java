/*
 * Reply to a forgot-password call; the fields are package-private, with getters only for the
 * success flag and the message list.
 */
package com.dalvetix.emSigner.retrofit.login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ForgotPasswordResponse {
    @SerializedName("ErrorCode")
     int ErrorCode;
    @SerializedName("IsSuccess")
     boolean IsSuccess;
    @SerializedName("Messages")
     List<String> Messages;
    /**
     * A plain boolean here, unlike the login reply, whose Response is a nested object.
     */
    @SerializedName("Response")
     boolean Response;

    public final boolean getIsSuccess() {
        return this.IsSuccess;
    }


    public final List<String> getMessages() {
        return this.Messages;
    }
}
