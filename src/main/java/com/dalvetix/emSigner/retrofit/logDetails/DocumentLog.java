/*
 * One audit-log row: the IP address, user email, action and timestamp, all kept as raw strings.
 */
package com.dalvetix.emSigner.retrofit.logDetails;

import com.google.gson.annotations.SerializedName;

public class DocumentLog {
        @SerializedName("IPAddress")
        public String iPAddress;

        @SerializedName("UserEmail")
        public String userEmail;

        @SerializedName("Action")
        public String action;

        @SerializedName("DateTime")
        public String dateTime;
}
