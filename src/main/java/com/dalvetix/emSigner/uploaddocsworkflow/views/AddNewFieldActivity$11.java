package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.view.View;
import android.widget.AdapterView;

class AddNewFieldActivity$11 implements AdapterView.OnItemClickListener {
    final AddNewFieldActivity addNewFieldActivity;

    public AddNewFieldActivity$11(AddNewFieldActivity addNewFieldActivity) {
        this.addNewFieldActivity = addNewFieldActivity;
    }

    /**
     * Item clicks on this list are accepted but change nothing.
     */
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
    }
}
