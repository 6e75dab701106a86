/*
 * Top-level envelope for comment results; response is a list of per-document Response objects,
 * each holding its own Comment list.
 */
package com.dalvetix.emSigner.retrofit.comments;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Root {
        @SerializedName("Messages")
        public ArrayList<String> messages;

        @SerializedName("ErrorCode")
        public int errorCode;

        @SerializedName("Response")
        public ArrayList<Response> response;

        @SerializedName("IsSuccess")
        public boolean isSuccess;
}
