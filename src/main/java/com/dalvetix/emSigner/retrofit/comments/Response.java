/*
 * One document's comment thread: its ID, name and list of Comment entries, nested inside Root's
 * response list.
 */
package com.dalvetix.emSigner.retrofit.comments;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Response {
        @SerializedName("DocumentId")
        public String documentId;

        @SerializedName("Comments")
         public ArrayList<Comment> comments;

        @SerializedName("DocumentName")
        public String documentName;

}
