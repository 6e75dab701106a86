/*
 * Click handler that replaces a bottom sheet with the location and reason dialog. On click it
 * dismisses the BottomSheetDialog and inflates vtwosigning_dialog in a new Dialog. It pre-fills
 * location from the form's city and reason with "Signing", and applies the default typeface to the
 * fields and buttons. It then wires the cancel and submit handlers before showing the dialog.
 */
package com.dalvetix.emSigner.flexiform.view;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

class BaseFlexiFormShowDialogListener implements View.OnClickListener{

    final BaseFlexiForm flexiForm;
    final BottomSheetDialog bottomSheetDialog;

    public BaseFlexiFormShowDialogListener(BaseFlexiForm flexiForm, BottomSheetDialog bottomSheetDialog) {
        this.flexiForm = flexiForm;
        this.bottomSheetDialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View v) {

        bottomSheetDialog.dismiss();

        final Dialog myDialog = new Dialog(flexiForm, R.style.AlertDialogTheme);
        myDialog.setContentView(R.layout.vtwosigning_dialog);
        // Touches outside the dialog do not cancel it; the cancel button or a valid submit closes
        // it.
        myDialog.setCanceledOnTouchOutside(false);

        TextInputLayout locationTil = myDialog.findViewById(R.id.location_til);
        TextInputEditText locationTid = myDialog.findViewById(R.id.location_tiet);
        TextInputLayout reasonTil = myDialog.findViewById(R.id.reason_til);
        TextInputEditText reasonTid = myDialog.findViewById(R.id.reason_tiet);
        locationTid.setText(""+ BaseFlexiForm.getCity(flexiForm));
        // With this default, the reason check in the submit handler passes unless the user clears
        // the field.
        reasonTid.setText("Signing");

        Button _submitButton = myDialog.findViewById(R.id.submit_button);
        Button _cancelButton = myDialog.findViewById(R.id.cancel_button);
        locationTil.setTypeface(UiUtils.getDefaultTypeface(flexiForm));
        locationTid.setTypeface(UiUtils.getDefaultTypeface(flexiForm), Typeface.NORMAL);
        reasonTil.setTypeface(UiUtils.getDefaultTypeface(flexiForm));
        reasonTid.setTypeface(UiUtils.getDefaultTypeface(flexiForm), Typeface.NORMAL);
        _submitButton.setTypeface(UiUtils.getDefaultTypeface(flexiForm), Typeface.NORMAL);
        _cancelButton.setTypeface(UiUtils.getDefaultTypeface(flexiForm), Typeface.NORMAL);

        _cancelButton.setOnClickListener(new BaseFlexiFormShowDialogCancelListener(this, myDialog));
        // The submit handler gets the edit fields to read and the layouts to show errors on, plus
        // the dialog to dismiss once both values are valid.
        _submitButton.setOnClickListener(new BaseFlexiFormShowDialogSubmitListener(this, locationTid, reasonTid, locationTil, reasonTil, myDialog));

        myDialog.show();
    }
}
