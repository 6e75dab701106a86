/*
 * Envelope for document logs; messages is typed Object, so Gson fills it with whatever JSON shape
 * arrives and callers must check its type.
 */
package com.dalvetix.emSigner.retrofit.logDetails;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Root {
        @SerializedName("Messages")
        public Object messages;

        @SerializedName("ErrorCode")
        public int errorCode;

        @SerializedName("Response")
        public ArrayList<Response> response;

        @SerializedName("IsSuccess")
        public boolean isSuccess;
}
