/*
 * Log entries for a single document, grouped under that document's name.
 */
package com.dalvetix.emSigner.retrofit.logDetails;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Response {
        @SerializedName("DocumentName")
        public String documentName;

        @SerializedName("DocumentLogs")
        public ArrayList<DocumentLog> documentLogs;
}
