/*
 * Connects the @BindView fields of SigningOrderDisplayActivity to views found under a source view,
 * and clears them again on unbind. The constructor looks up each id with Utils.findRequiredView,
 * which throws when the view is missing, and castView checks that the view matches the field's
 * declared class. The quoted field name in each call is used in the error message. unbind nulls
 * every bound field along with the stored target, and a second call throws IllegalStateException.
 */
package com.dalvetix.emSigner.signingorder.view;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.dalvetix.emSigner.R;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;

public class SigningOrderDisplayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as cleared.
   */
  private SigningOrderDisplayActivity target;

  public SigningOrderDisplayActivity_ViewBinding(SigningOrderDisplayActivity target, View source) {
    this.target = target;

    target.appBarLayout = Utils.castView(Utils.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'"), R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'"), R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.document_spinner = Utils.castView(Utils.findRequiredView(source, R.id.document_spinner, "field 'document_spinner'"), R.id.document_spinner, "field 'document_spinner'", Spinner.class);
    target.categoryName = Utils.castView(Utils.findRequiredView(source, R.id.categoryName, "field 'categoryName'"), R.id.categoryName, "field 'categoryName'", TextView.class);
    target.documentNumber = Utils.castView(Utils.findRequiredView(source, R.id.documentNumber, "field 'documentNumber'"), R.id.documentNumber, "field 'documentNumber'", TextView.class);
    target.modified = Utils.castView(Utils.findRequiredView(source, R.id.modified, "field 'modified'"), R.id.modified, "field 'modified'", TextView.class);
    target.documentSize = Utils.castView(Utils.findRequiredView(source, R.id.documentSize, "field 'documentSize'"), R.id.documentSize, "field 'documentSize'", TextView.class);
    // The view id is noofattachments while the field is noOfAttachments; the error message names
    // the field.
    target.noOfAttachments = Utils.castView(Utils.findRequiredView(source, R.id.noofattachments, "field 'noOfAttachments'"), R.id.noofattachments, "field 'noOfAttachments'", TextView.class);
    target.signatories_text = Utils.castView(Utils.findRequiredView(source, R.id.signatories_text, "field 'signatories_text'"), R.id.signatories_text, "field 'signatories_text'", TextView.class);
    target.document_name = Utils.castView(Utils.findRequiredView(source, R.id.document_name, "field 'document_name'"), R.id.document_name, "field 'document_name'", TextView.class);
    target.uploadedDateandTime = Utils.castView(Utils.findRequiredView(source, R.id.uploadedDateandTime, "field 'uploadedDateandTime'"), R.id.uploadedDateandTime, "field 'uploadedDateandTime'", TextView.class);
    target.signatories_listView = Utils.castView(Utils.findRequiredView(source, R.id.signatories_listView, "field 'signatories_listView'"), R.id.signatories_listView, "field 'signatories_listView'", ListView.class);
  }

  @Override
  public void unbind() {
    SigningOrderDisplayActivity target = this.target;
    // Guards against a second unbind after the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are reset, so a repeated unbind fails at the guard
    // above.
    this.target = null;

    target.appBarLayout = null;
    target.toolbar = null;
    target.toolbar_title = null;
    target.document_spinner = null;
    target.categoryName = null;
    target.documentNumber = null;
    target.modified = null;
    target.documentSize = null;
    target.noOfAttachments = null;
    target.signatories_text = null;
    target.document_name = null;
    target.uploadedDateandTime = null;
    target.signatories_listView = null;
  }
}
