/*
 * Binds PickingSignatories' expandableListView from a root view. The constructor looks up the
 * required view by id and casts it to ExpandableListView, failing if it is absent or of another
 * type. unbind clears both the field and the target reference, so a second call throws
 * IllegalStateException.
 */
package com.dalvetix.emSigner.base;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;

import com.dalvetix.emSigner.R;

import butterknife.internal.Utils;

public class PickingSignatories_ViewBinding implements Unbinder {
    private PickingSignatories target;

    public PickingSignatories_ViewBinding(PickingSignatories target, View source) {
        this.target = target;

        target.expandableListView = Utils.castView(Utils.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'"),
                R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    }

    @Override
    public void unbind() {
        PickingSignatories target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.expandableListView = null;
    }
}
