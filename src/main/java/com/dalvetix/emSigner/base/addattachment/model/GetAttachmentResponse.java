/*
 * Gson-mapped attachment record. It holds the name, Base64 content and description, numeric
 * document and uploader ids, size and page count, and a show flag. It also holds the uploader name
 * and upload date, with the date kept as an unparsed string.
 */
package com.dalvetix.emSigner.base.addattachment.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetAttachmentResponse implements Serializable {

    @SerializedName("AttachmentName")
    public String attachmentName;
    @SerializedName("Base64FileData")
    public String base64FileData;
    @SerializedName("Description")
    public String description;
    @SerializedName("DocumentID")
    public int documentID;
    @SerializedName("FileSize")
    public int fileSize;
    @SerializedName("NoOfPages")
    public int noOfPages;
    @SerializedName("ShowAttachment")
    public boolean showAttachment;
    @SerializedName("UploadedBy")
    public int uploadedBy;
    @SerializedName("UploadedDate")
    public String uploadedDate;
    @SerializedName("UploaderName")
    public String uploaderName;


}
