/*
 * Carries one attachment's data and metadata: file content as a Base64 string; name, description,
 * uploader and upload date as text; numeric document id, size, page count and uploader id; a show
 * flag; and a local Uri. Values go in and out only through the final getters and setters, which
 * perform no checks.
 */
package com.dalvetix.emSigner.models;

import android.net.Uri;

public class AttachmentDetails {
    /**
     * The setters assign these fields directly without validation, so null strings and any int
     * value are stored exactly as given.
     */
    private String Base64FileData,UploadedDate,Description,AttachmentName,UploaderName;
    private int DocumentID,FileSize,NoOfPages,UploadedBy;
    private boolean ShowAttachment;
    /**
     * The Uri is kept beside the Base64 data, so either, both or neither may be set.
     */
    private Uri uri;

    public final String getBase64FileData() {
        return this.Base64FileData;
    }

    public final int getNoOfPages() {
        return this.NoOfPages;
    }

    public final int getDocumentID() {
        return this.DocumentID;
    }

    public final int getFileSize() {
        return this.FileSize;
    }

    public final boolean isShowAttachment() {
        return this.ShowAttachment;
    }

    public final int getUploadedBy() {
        return this.UploadedBy;
    }

    public final String getUploadedDate() {
        return this.UploadedDate;
    }

    public final String getDescription() {
        return this.Description;
    }

    public final Uri getUri() {
        return this.uri;
    }

    public final String getAttachmentName() {
        return this.AttachmentName;
    }


    public final String getUploaderName() {
        return this.UploaderName;
    }

    public final void setBase64FileData(String base64FileData) {
        Base64FileData = base64FileData;
    }

    public final void setNoOfPages(int noOfPages) {
        NoOfPages = noOfPages;
    }

    public final void setDocumentID(int documentID) {
        this.DocumentID = documentID;
    }

    public final void setFileSize(int fileSize) {
        this.FileSize = fileSize;
    }

    /**
     * Takes no argument and only ever sets the flag to true. The flag starts false, and no method
     * here sets it back.
     */
    public final void setShowAttachment() {
        this.ShowAttachment = true;
    }

    public final void setUploadedBy(int uploadedBy) {
        this.UploadedBy = uploadedBy;
    }

    public final void setUploadedDate(String uploadedDate) {
        this.UploadedDate = uploadedDate;
    }

    public final void setDescription(String description) {
        this.Description = description;
    }

    public final void setUri(Uri uri) {
        this.uri = uri;
    }

    public final void setAttachmentName(String attachmentName) {
        this.AttachmentName = attachmentName;
    }

    public final void setUploaderName(String uploaderName) {
        this.UploaderName = uploaderName;
    }


}
