/*
 * Shared click handler whose behaviour depends on kind. With kind 0 it dismisses the dialog from
 * BaseAddAttachments.getHsmDialog for the dialog owner's owner. It then passes the profileId of
 * the clicked HSMCertificatesResponse to onProfileSelected, with an empty second argument. Any
 * other kind asks the AddAttachmentAdapter owner to show options for the AttachmentDetails at
 * position.
 */
package com.dalvetix.emSigner.base.addattachment;

import android.view.View;

import com.dalvetix.emSigner.models.AttachmentDetails;
import com.dalvetix.emSigner.models.HSMCertificatesResponse;

import java.util.List;

public final class AttachmentClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object data;
    public final int position;

    public AttachmentClickListener(Object owner, Object data, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AttachmentsDialogOwner dialogOwner = (AttachmentsDialogOwner) owner;
                // In this branch data must be a List of HSMCertificatesResponse, and position
                // indexes into it.
                List list = (List) data;

                BaseAddAttachments.getHsmDialog(dialogOwner.owner).dismiss();
                dialogOwner.owner.onProfileSelected((((HSMCertificatesResponse) list.get(position)).profileId),"");
                break;
            default:
                ((AddAttachmentAdapter) owner).showAttachmentOptions((AttachmentDetails) data, position);
                break;
        }
    }
}
