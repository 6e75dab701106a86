/*
 * Item-click listener that holds the activity but does nothing on a click, so a list given this
 * listener changes no state when an item is tapped.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    final AddNewFieldActivity addNewFieldActivity;

    public NoOpItemClickListener(AddNewFieldActivity addNewFieldActivity) {
        this.addNewFieldActivity = addNewFieldActivity;
    }

    /**
     * Item clicks on this list are accepted but change nothing.
     */
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
    }
}
