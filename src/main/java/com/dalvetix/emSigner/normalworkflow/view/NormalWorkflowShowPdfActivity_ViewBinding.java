/*
 * Binds NormalWorkflowShowPdfActivity's bottom navigation menu and two buttons on top of the base
 * PDF bindings. The constructor looks up each view with findRequiredView, which throws if it is
 * absent, and routes clicks to onSendToAttachmentScreen and onSendClick. unbind detaches the
 * listeners, clears the fields, then lets the base class unbind its own.
 */
package com.dalvetix.emSigner.normalworkflow.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf_ViewBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import butterknife.internal.Utils;

public class NormalWorkflowShowPdfActivity_ViewBinding extends BaseShowPdf_ViewBinding {
  private NormalWorkflowShowPdfActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View sendToAttachmentBtnView;

  private View saveContinueView;

  public NormalWorkflowShowPdfActivity_ViewBinding(NormalWorkflowShowPdfActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.bottomNavigationMenu = Utils.castView(Utils.findRequiredView(source, R.id.bottom_navigation_menu, "field 'bottomNavigationMenu'"), R.id.bottom_navigation_menu, "field 'bottomNavigationMenu'", BottomNavigationView.class);
    view = Utils.findRequiredView(source, R.id.send_to_attachment_btn, "method 'onSendToAttachmentScreen'");
    sendToAttachmentBtnView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onSendToAttachmentScreen(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_continue, "method 'onSendClick'");
    saveContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onSendClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NormalWorkflowShowPdfActivity target = this.target;
    // A second unbind call fails here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationMenu = null;

    sendToAttachmentBtnView.setOnClickListener(null);
    sendToAttachmentBtnView = null;
    saveContinueView.setOnClickListener(null);
    saveContinueView = null;

    // The base bindings are cleared last, after this subclass's.
    super.unbind();
  }
}
