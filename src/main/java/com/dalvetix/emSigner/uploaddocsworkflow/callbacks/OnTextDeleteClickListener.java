/*
 * Callback handing the clicked View to an implementer's text-delete handler.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.callbacks;

import android.view.View;

public interface OnTextDeleteClickListener {
    void onTextDelete(View view);

}
