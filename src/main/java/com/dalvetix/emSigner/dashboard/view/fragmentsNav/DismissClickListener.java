/*
 * Click handler that closes the dialog it was built with; it keeps the owning fragment, but a
 * click only dismisses the dialog.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final BaseNavFragment owner;
    final Dialog dialog;

    public DismissClickListener(BaseNavFragment fragment, Dialog dialog) {
        this.owner = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
