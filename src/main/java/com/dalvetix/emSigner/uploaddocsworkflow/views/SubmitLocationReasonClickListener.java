/*
 * Validates the location and reason dialog and then starts a version-2 flexi-form e-sign request.
 * Location is checked first, and reason is only checked once location is non-empty. On success it
 * closes the dialog, saves both values on the activity twice through two setter pairs, and shows a
 * progress bar while the window ignores touches. It then stamps document ids and signing settings
 * onto the activity's shared upload roots before passing the whole list to
 * OnlineFlexiFormESignRequest.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import com.dalvetix.emSigner.eSignv3.network.onlineflexiform.OnlineFlexiFormESignRequest;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadDocRoot;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.BitmapTextHelper;

class SubmitLocationReasonClickListener implements View.OnClickListener {

    final AddNewFieldActivity activity;
    final TextInputEditText locationEditText;
    final TextInputEditText reasonEditText;
    final TextInputLayout locationLayout;
    final TextInputLayout reasonLayout;
    final Dialog dialog;

    public SubmitLocationReasonClickListener(AddNewFieldActivity activity, TextInputEditText locationEditText, TextInputEditText reasonEditText, TextInputLayout locationLayout, TextInputLayout reasonLayout, Dialog dialog) {
        this.activity = activity;
        this.locationEditText = locationEditText;
        this.reasonEditText = reasonEditText;
        this.locationLayout = locationLayout;
        this.reasonLayout = reasonLayout;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        // Both fields are read before any check, but only the length of each string is tested.
        String locationValue = BitmapTextHelper.getEditTextValue(locationEditText);
        String reasonValue = BitmapTextHelper.getEditTextValue(reasonEditText);
        if (locationValue.length() == 0) {
            locationLayout.setError("Location is mandatory");
        } else {
            // Setting an empty error string clears any earlier mandatory-field message on the
            // layout.
            locationLayout.setError("");

            if (reasonValue.length() == 0) {
                reasonLayout.setError("Reason is mandatory");
            } else {
                reasonLayout.setError("");

                // The dialog is dismissed only after both fields pass, so a failed check leaves it
                // open with its error shown.
                dialog.dismiss();

                AddNewFieldActivity.setLocationStr(activity, locationValue);
                AddNewFieldActivity.setReasonStr(activity, reasonValue);

                activity.showProgressBar();
                // FLAG_NOT_TOUCHABLE makes the window ignore touches while the request runs, so
                // the user cannot tap again during submission.
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                // Document ids are copied by matching index, which requires getUploadDocRoots to
                // hold at least as many entries as docIdList. The lines after this loop then write
                // the auth mode, e-sign version 2, location and reason only on the first root, and
                // they require that list to be non-empty.
                for (int i=0; i< UploadDocDetailsActivity.docIdList.size(); i++)
                    ((UploadDocRoot) AddNewFieldActivity.getUploadDocRoots().get(i)).documentID = UploadDocDetailsActivity.docIdList.get(i);

                ((UploadDocRoot) AddNewFieldActivity.getUploadDocRoots().get(0)).authModeForESignV2 = 1;
                ((UploadDocRoot) AddNewFieldActivity.getUploadDocRoots().get(0)).esignVersion = 2;

                ((UploadDocRoot) AddNewFieldActivity.getUploadDocRoots().get(0)).location = locationValue;
                ((UploadDocRoot) AddNewFieldActivity.getUploadDocRoots().get(0)).reason = reasonValue;

                // The same two values are also stored through the second pair of setters, so both
                // activity fields hold them.
                AddNewFieldActivity.setLocationStrAlt(activity, locationValue);
                AddNewFieldActivity.setReasonStrAlt(activity, reasonValue);

                // The entire upload-root list, with the edits above, is handed to the request.
                new OnlineFlexiFormESignRequest(activity).initiateFlexiFormEsignV2(
                        AddNewFieldActivity.getUploadDocRoots());
            }
        }
    }
}
