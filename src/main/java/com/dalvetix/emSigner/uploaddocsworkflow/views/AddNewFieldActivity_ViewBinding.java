/*
 * Binds AddNewFieldActivity's own views on top of the inherited PDF-screen bindings. It stores the
 * bottom navigation view in the activity's field and sends send-to-attachment button taps to
 * onSendToAttachmentScreen. The debouncing listener drops taps that arrive in quick succession.
 * ButterKnife's findRequiredView throws if a required view id is missing from the layout.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf_ViewBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import butterknife.internal.Utils;

public class AddNewFieldActivity_ViewBinding extends BaseShowPdf_ViewBinding {

  private AddNewFieldActivity target;

  /**
   * Holds the send-to-attachment button that this binding gives its click listener.
   */
  private View view7f0a0625;

  public AddNewFieldActivity_ViewBinding(AddNewFieldActivity target, View source) {
    // The superclass binds the shared PDF-screen views before this class adds its own.
    super(target, source);
    this.target = target;

    target.bottomNavigation = Utils
        .castView(Utils.findRequiredView(source, R.id.bottom_navigation_menu, "field 'bottomNavigation'"),
            R.id.bottom_navigation_menu, "field 'bottomNavigation'", BottomNavigationView.class);

    view7f0a0625 = Utils.findRequiredView(source, R.id.send_to_attachment_btn, "method 'onSendToAttachmentScreen'");
    view7f0a0625.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onSendToAttachmentScreen(view);
      }
    });
  }
}
