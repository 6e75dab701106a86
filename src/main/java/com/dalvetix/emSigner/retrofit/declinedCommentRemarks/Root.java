/*
 * Envelope for decline remarks; unlike the comment and download envelopes, response here is a
 * single object rather than a list.
 */
package com.dalvetix.emSigner.retrofit.declinedCommentRemarks;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Root {
        @SerializedName("Messages")
        public ArrayList<String> messages;

        @SerializedName("ErrorCode")
        public int errorCode;

        @SerializedName("Response")
        public Response response;

        @SerializedName("IsSuccess")
        public boolean isSuccess;
}
