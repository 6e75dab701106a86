/*
 * Binds the activity's annotated view fields to views in its layout; ButterKnife.bind finds and
 * uses a class with this name. The constructor looks up each view by ID in source, casts it to the
 * field's type and assigns it to the target. unbind only drops this binder's reference to the
 * activity.
 */
package com.dalvetix.emSigner.documentlogdetails.view;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.dalvetix.emSigner.R;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;

public class IndividualDocumentLogDetailsActivity_ViewBinding implements Unbinder {
    private IndividualDocumentLogDetailsActivity target;

    public IndividualDocumentLogDetailsActivity_ViewBinding(IndividualDocumentLogDetailsActivity target, View source) {
        this.target = target;

        // findRequiredView throws, naming the field, when the ID is absent, and castView throws
        // when the view has another type, so a layout mismatch shows up at bind time rather than
        // as a null later.
        target.appBarLayout = Utils.castView(Utils.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'"), R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbar_title = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'"), R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.document_spinner = Utils.castView(Utils.findRequiredView(source, R.id.document_spinner, "field 'document_spinner'"), R.id.document_spinner, "field 'document_spinner'", Spinner.class);
        target.listView = Utils.castView(Utils.findRequiredView(source, R.id.document_log_listview, "field 'listView'"), R.id.document_log_listview, "field 'listView'", ListView.class);

    }

    @Override
    public void unbind() {
        // The view fields already set on the activity keep their values; only this binder's link
        // to it is cleared.
        target = null;
    }

}
