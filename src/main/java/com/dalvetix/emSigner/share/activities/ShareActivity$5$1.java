package com.dalvetix.emSigner.share.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalvetix.emSigner.login.view.Login;

/**
 * OK button of the session-expired dialog. It opens Login and closes the share screen, so the user
 * cannot go back to it.
 */
class ShareActivity$5$1 implements DialogInterface.OnClickListener {
    final ShareActivity$5 shareCallback;

    public ShareActivity$5$1(ShareActivity$5 shareActivity$5) {
        this.shareCallback = shareActivity$5;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(shareCallback.shareActivity, Login.class);
        shareCallback.shareActivity.startActivity(i);
        shareCallback.shareActivity.finish();
    }
}
