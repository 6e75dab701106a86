/*
 * ButterKnife view binding for UploadDocDetailsActivity, built on the BaseShowPdf binding. The
 * constructor first lets the base class bind its views, then assigns bottomNavigation and wires
 * the attachment button to onSendToAttachmentScreen through a debouncing listener. unbind reverses
 * this and clears this class's references before calling the base unbind.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.view.View;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf_ViewBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;

public class UploadDocDetailsActivity_ViewBinding extends BaseShowPdf_ViewBinding {
    private UploadDocDetailsActivity target;
    private View sendToAttachmentBtn;

    public UploadDocDetailsActivity_ViewBinding(final UploadDocDetailsActivity target, View source) {
        super(target, source);
        this.target = target;
        target.bottomNavigation = Utils.castView(Utils.findRequiredView(source, R.id.bottom_navigation_menu, "field 'bottomNavigation'"), R.id.bottom_navigation_menu, "field 'bottomNavigation'",
                BottomNavigationView.class);

        // The button view is kept in a field so unbind can detach its click listener.
        View view = Utils.findRequiredView(source, R.id.send_to_attachment_btn, "method 'onSendToAttachmentScreen'");
        sendToAttachmentBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendToAttachmentScreen(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UploadDocDetailsActivity target = this.target;
        this.target = null;
        target.bottomNavigation = null;
        sendToAttachmentBtn.setOnClickListener(null);
        sendToAttachmentBtn = null;
        super.unbind();
    }
}
