package com.dalvetix.emSigner.signingorder.view;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.dalvetix.emSigner.R;
import com.google.android.material.appbar.AppBarLayout;

import unnamed.ViewFinder;

public class SigningOrderDisplayActivity_ViewBinding implements Unbinder {
  private SigningOrderDisplayActivity target;

  public SigningOrderDisplayActivity_ViewBinding(SigningOrderDisplayActivity target, View source) {
    // The target is kept so the binding can refer back to the activity it filled.
    this.target = target;

    // Each field is looked up by id in source and cast to its declared class. The quoted text
    // names the field for lookup messages.
    target.appBarLayout = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'"), R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'"), R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.document_spinner = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.document_spinner, "field 'document_spinner'"), R.id.document_spinner, "field 'document_spinner'", Spinner.class);
    target.categoryName = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.categoryName, "field 'categoryName'"), R.id.categoryName, "field 'categoryName'", TextView.class);
    target.documentNumber = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.documentNumber, "field 'documentNumber'"), R.id.documentNumber, "field 'documentNumber'", TextView.class);
    target.modified = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.modified, "field 'modified'"), R.id.modified, "field 'modified'", TextView.class);
    target.documentSize = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.documentSize, "field 'documentSize'"), R.id.documentSize, "field 'documentSize'", TextView.class);
    // The field noOfAttachments binds to the lowercase id R.id.noofattachments, so renaming either
    // side means updating both.
    target.noOfAttachments = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.noofattachments, "field 'noOfAttachments'"), R.id.noofattachments, "field 'noOfAttachments'", TextView.class);
    target.signatories_text = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.signatories_text, "field 'signatories_text'"), R.id.signatories_text, "field 'signatories_text'", TextView.class);
    target.document_name = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.document_name, "field 'document_name'"), R.id.document_name, "field 'document_name'", TextView.class);
    target.uploadedDateandTime = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.uploadedDateandTime, "field 'uploadedDateandTime'"), R.id.uploadedDateandTime, "field 'uploadedDateandTime'", TextView.class);
    target.signatories_listView = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.signatories_listView, "field 'signatories_listView'"), R.id.signatories_listView, "field 'signatories_listView'", ListView.class);
  }

}
