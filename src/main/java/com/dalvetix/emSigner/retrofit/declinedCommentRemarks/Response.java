/*
 * Decline details for one document: who declined it, as an integer, when, as a string, and the
 * remarks.
 */
package com.dalvetix.emSigner.retrofit.declinedCommentRemarks;

import com.google.gson.annotations.SerializedName;

public class Response {
        @SerializedName("DeclinedBy")
        public int declinedBy;

        @SerializedName("DeclinedTime")
        public String declinedTime;

        @SerializedName("Remarks")
        public String remarks;
}
