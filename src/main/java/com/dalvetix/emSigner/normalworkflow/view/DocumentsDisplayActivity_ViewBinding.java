/*
 * Finds the activity's upload-required text, document list and upload button inside the given view
 * hierarchy and stores them in the activity's fields. It also routes debounced clicks on the
 * upload button to the activity's onUploadClick. The constructor does all the binding; unbind must
 * come after it, may run only once, and clears the fields and the click listener.
 */
package com.dalvetix.emSigner.normalworkflow.view;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvetix.emSigner.R;

import butterknife.internal.Utils;

public class DocumentsDisplayActivity_ViewBinding  implements Unbinder {
    private DocumentsDisplayActivity target;

    /**
     * Kept so that unbind can detach the click listener set on this view.
     */
    private View uploadBtnView;

    public DocumentsDisplayActivity_ViewBinding(DocumentsDisplayActivity target, View source) {
        this.target = target;

        target.uploadRequiredTv = Utils.castView(Utils.findRequiredView(source, R.id.uploadrequired, "field 'uploadRequiredTv'"), R.id.uploadrequired, "field 'uploadRequiredTv'", TextView.class);
        target.documentsList = Utils.castView(Utils.findRequiredView(source, R.id.documents_list, "field 'documentsList'"), R.id.documents_list, "field 'documentsList'", ListView.class);
        uploadBtnView = Utils.findRequiredView(source, R.id.upload_btn, "field 'uploadBtn' and method 'onUploadClick'");
        target.uploadBtn = Utils.castView(uploadBtnView, R.id.upload_btn, "field 'uploadBtn'", Button.class);
        uploadBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUploadClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DocumentsDisplayActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.uploadRequiredTv = null;
        target.documentsList = null;
        target.uploadBtn = null;

        uploadBtnView.setOnClickListener(null);
        uploadBtnView = null;
    }
}
