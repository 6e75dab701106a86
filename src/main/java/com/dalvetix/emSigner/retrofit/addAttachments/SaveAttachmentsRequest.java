/*
 * Request body for a new attachment: parent document ID, description, name and file content as a
 * Base64 string.
 */
package com.dalvetix.emSigner.retrofit.addAttachments;

public class SaveAttachmentsRequest {
    public int ParentDocumentID;
    public String Description;
    public String AttachmentName;
    public String Base64FileData;
}
