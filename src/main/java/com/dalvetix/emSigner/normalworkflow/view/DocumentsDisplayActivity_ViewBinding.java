package com.dalvetix.emSigner.normalworkflow.view;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvetix.emSigner.R;

import unnamed.ViewFinder;

public class DocumentsDisplayActivity_ViewBinding  implements Unbinder {
    private DocumentsDisplayActivity target;

    private View uploadBtnView;

    public DocumentsDisplayActivity_ViewBinding(DocumentsDisplayActivity target, View source) {
        this.target = target;

        target.uploadRequiredTv = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.uploadrequired, "field 'uploadRequiredTv'"), R.id.uploadrequired, "field 'uploadRequiredTv'", TextView.class);
        target.documentsList = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.documents_list, "field 'documentsList'"), R.id.documents_list, "field 'documentsList'", ListView.class);
        uploadBtnView = ViewFinder.findRequiredView(source, R.id.upload_btn, "field 'uploadBtn' and method 'onUploadClick'");
        target.uploadBtn = ViewFinder.castView(uploadBtnView, R.id.upload_btn, "field 'uploadBtn'", Button.class);
        uploadBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUploadClick(v);
            }
        });
    }
}
