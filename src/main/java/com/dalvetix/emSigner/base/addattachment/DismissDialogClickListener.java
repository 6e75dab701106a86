/*
 * Click handler that only dismisses the dialog that BaseAddAttachments.getHsmDialog returns for
 * the held owner's owner.
 */
package com.dalvetix.emSigner.base.addattachment;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final AttachmentsDialogOwner dialogOwner;

    public DismissDialogClickListener(AttachmentsDialogOwner dialogOwner) {
        this.dialogOwner = dialogOwner;
    }

    @Override
    public final void onClick(View view) {
        BaseAddAttachments.getHsmDialog(this.dialogOwner.owner).dismiss();
    }
}
