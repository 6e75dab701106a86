/*
 * Share request body; the fields are unannotated, so the keys equal the field names, and
 * WorkflowId is a long here.
 */
package com.dalvetix.emSigner.retrofit.shareDocument;

public class ShareDocumentRequest {

    public String Email;

    public String MessageContent;

    public boolean IsAttached;

    public long WorkflowId;
}
