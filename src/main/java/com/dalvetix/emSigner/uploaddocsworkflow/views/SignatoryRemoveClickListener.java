/*
 * Removes one signatory row from the activity's parent layout when tapped and decrements the
 * activity's noofsignatories counter. It passes the new count and the count view to
 * updateSignatoryCaption, then drops the matching AddFieldUser from the activity's added-user
 * list. A row is matched to a user by comparing each user's name with the current text of the
 * row's name input.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.view.View;
import android.widget.TextView;

import com.dalvetix.emSigner.uploaddocsworkflow.models.AddFieldUser;
import com.google.android.material.textfield.TextInputEditText;

public final class SignatoryRemoveClickListener implements View.OnClickListener {
    public final AddNewSignatoriesActivity parentActivity;
    public final View signatoryRow;
    public final TextInputEditText nameInput;
    public final TextView countView;

    public SignatoryRemoveClickListener(AddNewSignatoriesActivity parentActivity, View signatoryRow, TextInputEditText nameInput, TextView countView) {
        this.parentActivity = parentActivity;
        this.signatoryRow = signatoryRow;
        this.nameInput = nameInput;
        this.countView = countView;
    }

    @Override
    public final void onClick(View view) {
        AddNewSignatoriesActivity.getParentLayout(this.parentActivity).removeView(this.signatoryRow);
        this.parentActivity.noofsignatories--;
        AddFieldUser user = new AddFieldUser();

        // Find the added user whose name matches the removed row
        for(int i = 0; i < AddNewSignatoriesActivity.getAddedUsers(this.parentActivity).size(); ++i) {
            // Every entry is checked and a later match overwrites an earlier one, so when two
            // users share a name, the last of them in the list is the one removed.
            if (((AddFieldUser)AddNewSignatoriesActivity.getAddedUsers(this.parentActivity).get(i)).getName().equals(this.nameInput.getText().toString())) {
                user = (AddFieldUser)AddNewSignatoriesActivity.getAddedUsers(this.parentActivity).get(i);
            }
        }

        AddNewSignatoriesActivity.updateSignatoryCaption(this.parentActivity, this.parentActivity.noofsignatories, this.countView);
        AddNewSignatoriesActivity.getAddedUsers(this.parentActivity).remove(user);
    }
}
