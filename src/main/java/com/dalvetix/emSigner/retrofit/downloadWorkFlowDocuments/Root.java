/*
 * Envelope for a download result; response holds one entry per returned file, so one call can
 * yield several documents and attachments.
 */
package com.dalvetix.emSigner.retrofit.downloadWorkFlowDocuments;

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
