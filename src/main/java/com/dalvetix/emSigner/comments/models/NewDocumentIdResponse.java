/*
 * Gson-mapped id and name of one document; CommentsActivity shows DocumentName in its spinner or
 * title.
 */
package com.dalvetix.emSigner.comments.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewDocumentIdResponse implements Serializable {

    @SerializedName("DocumentId")
    public int documentId;
    @SerializedName("DocumentName")
    public String DocumentName;

}
