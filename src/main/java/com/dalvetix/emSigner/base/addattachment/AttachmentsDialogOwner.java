package com.dalvetix.emSigner.base.addattachment;

/**
 * Carries the attachment screen whose HSM profile dialog a listener acts on.
 */
public final class AttachmentsDialogOwner {
    public final BaseAddAttachments owner;

    public AttachmentsDialogOwner(BaseAddAttachments owner) {
        this.owner = owner;
    }
}
