package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.view.View;
import android.widget.TextView;

import com.dalvetix.emSigner.uploaddocsworkflow.models.AddFieldUser;

/**
 * Same removal as SignatoryRemoveClickListener, but reads the name from a plain View.
 */
public final class SignatoryRowRemoveClickListener implements View.OnClickListener {
    public final AddNewSignatoriesActivity$1 parentActivity;
    public final View signatoryRow;
    public final View nameView;
    public final TextView countView;

    public SignatoryRowRemoveClickListener(AddNewSignatoriesActivity$1 parentActivity, View signatoryRow, View nameView, TextView countView) {
        this.parentActivity = parentActivity;
        this.signatoryRow = signatoryRow;
        this.nameView = nameView;
        this.countView = countView;
    }

    @Override
    public final void onClick(View it) {
        AddNewSignatoriesActivity.getSignatoriesContainer(this.parentActivity.outerActivity).removeView(this.signatoryRow);
        this.parentActivity.outerActivity.noofsignatories--;
        AddFieldUser user = new AddFieldUser();

        // Find the added user whose name matches the removed row
        for(int i = 0; i < AddNewSignatoriesActivity.getAddedUsers(this.parentActivity.outerActivity).size(); ++i) {
            // nameView must be a TextView or this cast throws. The last exact, case-sensitive
            // match wins.
            if (((AddFieldUser)AddNewSignatoriesActivity.getAddedUsers(this.parentActivity.outerActivity).get(i)).getName().equals(((TextView)this.nameView).getText().toString())) {
                user = (AddFieldUser)AddNewSignatoriesActivity.getAddedUsers(this.parentActivity.outerActivity).get(i);
            }
        }

        // Uses the already decremented noofsignatories, not the list size.
        AddNewSignatoriesActivity.updateSignatoryCount(this.parentActivity.outerActivity, this.parentActivity.outerActivity.noofsignatories, this.countView);
        AddNewSignatoriesActivity.getAddedUsers(this.parentActivity.outerActivity).remove(user);
    }
}
