/*
 * Single callback that receives the View whose tap requested deletion.
 */
package com.dalvetix.emSigner.callback;

import android.view.View;

public interface OnDeleteClickListener {
    void onDelete(View button);
}
