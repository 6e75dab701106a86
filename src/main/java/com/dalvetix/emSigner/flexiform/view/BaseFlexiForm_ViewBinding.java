/*
 * Binds four views of the flexi form layout to click handlers on BaseFlexiForm, after the
 * BaseShowPdf binding has done its own work. Each view is looked up with Utils.findRequiredView
 * and given a DebouncingOnClickListener that forwards the click to the target. Both
 * send_modified_button and save_continue call onSendBtnClick, so the form gets the same call from
 * either.
 */
package com.dalvetix.emSigner.flexiform.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf_ViewBinding;

import butterknife.internal.Utils;

public class BaseFlexiForm_ViewBinding  extends BaseShowPdf_ViewBinding {
    private BaseFlexiForm target;

    private View sendToAttachmentBtn;
    private View modifyButton;
    private View sendModifiedButton;
    private View saveContinue;

    public BaseFlexiForm_ViewBinding(final BaseFlexiForm target, View source) {
        // The parent binding runs first, so its views are bound before these.
        super(target, source);

        this.target = target;

        View view;
        // The quoted text names the bound method in the error findRequiredView raises when the id
        // is missing from the layout.
        view = Utils.findRequiredView(source, R.id.send_to_attachment_btn, "method 'onSendToAttachmentScreen'");
        sendToAttachmentBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onSendToAttachmentScreen(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.modify_button, "method 'onMofifyButtonClick'");
        modifyButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onMofifyButtonClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_modified_button, "method 'onSendBtnClick'");
        sendModifiedButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onSendBtnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_continue, "method 'onSendBtnClick'");
        saveContinue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onSendBtnClick(v);
            }
        });
    }

}
