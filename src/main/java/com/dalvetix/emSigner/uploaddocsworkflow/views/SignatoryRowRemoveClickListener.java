/*
 * Removes a signatory row from the parent layout when tapped, decrements noofsignatories and
 * refreshes the caption through updateSignatoryCaption. It then removes from the added-user list
 * the AddFieldUser whose name equals the text of the row's name view.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.view.View;
import android.widget.TextView;

import com.dalvetix.emSigner.uploaddocsworkflow.models.AddFieldUser;

public final class SignatoryRowRemoveClickListener implements View.OnClickListener {
    public final AddNewSignatoriesActivity parentActivity;
    public final View signatoryRow;
    public final View nameView;
    public final TextView countView;

    public SignatoryRowRemoveClickListener(AddNewSignatoriesActivity parentActivity, View signatoryRow, View nameView, TextView countView) {
        this.parentActivity = parentActivity;
        this.signatoryRow = signatoryRow;
        this.nameView = nameView;
        this.countView = countView;
    }

    @Override
    public final void onClick(View it) {
        AddNewSignatoriesActivity.getParentLayout(this.parentActivity).removeView(this.signatoryRow);
        this.parentActivity.noofsignatories--;
        AddFieldUser user = new AddFieldUser();

        // Find the added user whose name matches the removed row
        for(int i = 0; i < AddNewSignatoriesActivity.getAddedUsers(this.parentActivity).size(); ++i) {
            // nameView is cast to TextView here, so it must be a TextView or a subclass, or the
            // tap throws ClassCastException. When several users match, the last match is the one
            // removed.
            if (((AddFieldUser)AddNewSignatoriesActivity.getAddedUsers(this.parentActivity).get(i)).getName().equals(((TextView)this.nameView).getText().toString())) {
                user = (AddFieldUser)AddNewSignatoriesActivity.getAddedUsers(this.parentActivity).get(i);
            }
        }

        AddNewSignatoriesActivity.updateSignatoryCaption(this.parentActivity, this.parentActivity.noofsignatories, this.countView);
        AddNewSignatoriesActivity.getAddedUsers(this.parentActivity).remove(user);
    }
}
