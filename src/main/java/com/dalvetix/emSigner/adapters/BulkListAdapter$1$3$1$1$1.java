package com.dalvetix.emSigner.adapters;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalvetix.emSigner.activities.MainPage;

/**
 * On confirm, dismisses the dialog and then opens MainPage from the activity reached through the
 * outer chain.
 */
class BulkListAdapter$1$3$1$1$1 implements DialogInterface.OnClickListener {
    final BulkListAdapter$1$3$1$1 outer;

    public BulkListAdapter$1$3$1$1$1(BulkListAdapter$1$3$1$1 listener) {
        this.outer = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        Intent intent = new Intent(this.outer.outer.outer.outer.outer.activity, MainPage.class);
        // The flag is given as a raw integer and is added to the intent's existing flags.
        intent.addFlags(67108864);
        this.outer.outer.outer.outer.outer.activity.startActivity(intent);
    }
}
