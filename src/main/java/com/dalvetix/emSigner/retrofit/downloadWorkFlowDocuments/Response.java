/*
 * One downloaded file: its integer ID, name, content as a Base64 string and a flag marking
 * attachments.
 */
package com.dalvetix.emSigner.retrofit.downloadWorkFlowDocuments;

import com.google.gson.annotations.SerializedName;

public class Response {
        @SerializedName("DocumentId")
        public int documentId;

        @SerializedName("Base64FileData")
        public String base64FileData;

        @SerializedName("IsAttachment")
        public boolean isAttachment;

        @SerializedName("DocumentName")
        public String documentName;
}
