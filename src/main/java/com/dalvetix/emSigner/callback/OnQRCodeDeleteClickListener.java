/*
 * Single callback that receives the tapped View and an integer position.
 */
package com.dalvetix.emSigner.callback;

import android.view.View;

public interface OnQRCodeDeleteClickListener {
    void onQRCodeDelete(View button, int pos);
}
