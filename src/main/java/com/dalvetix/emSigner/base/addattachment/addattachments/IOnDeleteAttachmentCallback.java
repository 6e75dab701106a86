/*
 * Single-method callback that receives an attachment's list position for deletion.
 */
package com.dalvetix.emSigner.base.addattachment.addattachments;

public interface IOnDeleteAttachmentCallback {

    void onDeleteAttachment(int position);
}
