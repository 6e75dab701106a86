/*
 * Request body carrying only the integer DocumentID that a delete-attachments call targets.
 */
package com.dalvetix.emSigner.retrofit.addAttachments;

public class DeleteAttachmentsRequest {
    public int DocumentID;
}
