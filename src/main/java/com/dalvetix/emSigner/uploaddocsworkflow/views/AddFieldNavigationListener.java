/*
 * Bottom-bar listener of AddNewFieldActivity that forwards the add-field item to the activity's
 * field picker sheet.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.view.MenuItem;

import com.dalvetix.emSigner.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

class AddFieldNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    final AddNewFieldActivity addNewFieldActivity;

    public AddFieldNavigationListener(AddNewFieldActivity addNewFieldActivity) {
        this.addNewFieldActivity = addNewFieldActivity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // Only the select-signatory item opens the field bottom sheet; other items do nothing
        // here.
        if (menuItem.getItemId() == R.id.action_select_signatory) {
            this.addNewFieldActivity.showFieldBottomSheet();
        }
        // Returning true for every item lets the bar mark the tapped item as selected.
        return true;
    }
}
