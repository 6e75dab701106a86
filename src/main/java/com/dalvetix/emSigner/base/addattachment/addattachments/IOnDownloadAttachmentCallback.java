/*
 * Single-method callback that receives an attachment's list position for download.
 */
package com.dalvetix.emSigner.base.addattachment.addattachments;

public interface IOnDownloadAttachmentCallback {

    void onDownloadAttachment(int position);
}
