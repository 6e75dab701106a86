package com.dalvetix.emSigner.base;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;

import com.dalvetix.emSigner.R;

import unnamed.ViewFinder;

/**
 * Binds the expandableListView field of PickingSignatories to the view with the same id in source.
 */
public class PickingSignatories_ViewBinding implements Unbinder {
    private PickingSignatories target;

    public PickingSignatories_ViewBinding(PickingSignatories target, View source) {
        this.target = target;

        target.expandableListView = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'"),
                R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    }
}
