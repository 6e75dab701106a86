/*
 * Handles a click in one of two ways, chosen by mode. With mode 0 it treats the fragment as a
 * DocStoreNavFragment and copies the Calendar's date into it. It then opens a date picker whose
 * chosen date goes to ToExpiryDateSetListener along with two EditTexts. Any other mode treats the
 * fragment as a PendingNavFragment, checks the signer ID field, and requests an OTP through
 * GetOTPESignAPI with the fragment as callback. The Object fields must hold the types each mode
 * casts them to, or the click throws ClassCastException.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.eSignv3.model.InitESignResponse;
import com.dalvetix.emSigner.eSignv3.network.GetOTPESignAPI;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Calendar;

import unnamed.BitmapTextHelper;

public final class DatePickerOrOtpClickListener implements View.OnClickListener {

    public final Fragment fragment;
    public final Object payload; // -> Calendar or TextInputLayout
    public final TextView target; // -> EditText or Button
    public final Object extra; // -> EditText or InitESignResponse
    /**
     * Selects the branch in onClick: 0 for the date picker, any other value for the OTP request.
     */
    public final int mode; // 0 -> DocStoreNavFragment, otherwise PendingNavFragment

    public DatePickerOrOtpClickListener(Fragment fragment, Object payload, TextView target, Object extra, int mode) {
        this.fragment = fragment;
        this.payload = payload;
        this.target = target;
        this.extra = extra;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                Calendar calendar = (Calendar) payload;
                EditText startTextObject = (EditText) target, endTextObject = (EditText) extra;
                ((DocStoreNavFragment)fragment).year = calendar.get(Calendar.YEAR);
                ((DocStoreNavFragment)fragment).month = calendar.get(Calendar.MONTH);
                ((DocStoreNavFragment)fragment).date = calendar.get(Calendar.DAY_OF_MONTH);
                // The picker opens on the date just copied into the fragment, and the chosen date
                // is handled by ToExpiryDateSetListener, which receives both text fields.
                final DatePickerDialog datePickerDialog = new DatePickerDialog(((DocStoreNavFragment) fragment).activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK, new ToExpiryDateSetListener((DocStoreNavFragment)fragment, startTextObject, endTextObject), ((DocStoreNavFragment)fragment).year, ((DocStoreNavFragment)fragment).month, ((DocStoreNavFragment)fragment).date);

                // The Calendar's own instant is the latest selectable date, so no day after it can
                // be picked.
                datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                datePickerDialog.show();
                break;
            default:
                TextInputLayout signerLay = (TextInputLayout) payload;
                Button apply = (Button) target;
                InitESignResponse initESignResponse = (InitESignResponse) extra;

                // An empty signer ID only marks the layout with an error, while a filled ID with
                // the SMS OTP box unchecked does nothing at all.
                if (((PendingNavFragment) fragment).signer_id_et.getText().toString().isEmpty()) {
                    signerLay.setError(((PendingNavFragment) fragment).activity.getResources().getString(R.string.enter_signer_id));
                } else if (((PendingNavFragment) fragment).sms_otp_cb.isChecked()) {
                    apply.setText(R.string.resend_otp);
                    ((PendingNavFragment) fragment).progressBardialog.setVisibility(View.VISIBLE);
                    ((PendingNavFragment) fragment).activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    new GetOTPESignAPI().requestOtp(((PendingNavFragment) fragment).activity, String.valueOf(initESignResponse.transactionNumber), BitmapTextHelper.getFieldText(((PendingNavFragment) fragment).signer_id_et), initESignResponse.responseCode, ((PendingNavFragment) fragment));
                }
                break;
        }
    }
}
