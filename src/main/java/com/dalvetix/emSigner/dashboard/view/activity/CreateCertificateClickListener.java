/*
 * Handles the continue tap for setting a new HSM PIN. It reads the new and confirm PIN fields and
 * checks them in order: new PIN present, confirm PIN present, then both equal. The first check
 * that fails shows one error. When all three pass, it shows progress, blocks touch and sends the
 * PIN with the profile id of the first certificate entry to NewAuthPinAPI.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.view.View;
import android.view.WindowManager;

import com.dalvetix.emSigner.models.HSMCertificatesResponse;
import com.dalvetix.emSigner.normalworkflow.network.NewAuthPinAPI;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import unnamed.BitmapTextHelper;

class CreateCertificateClickListener implements View.OnClickListener {

    final ShowPendingDocsPdf activity;

    final TextInputEditText create_certificate_hsm_pin_edittext_new_pin;

    final TextInputEditText create_certificate_hsm_pin_edittext_confirm_pin;

    final TextInputLayout create_certificate_hsm_pin_edittext_new_pin_textinput;

    final TextInputLayout create_certificate_hsm_pin_edittext_confirm_pin_textinput;

    /**
     * Certificate list; entry 0 is cast to HSMCertificatesResponse for its profile id, so the list
     * must not be empty when the two PINs match.
     */
    final List response;

    public CreateCertificateClickListener(ShowPendingDocsPdf activity, TextInputEditText create_certificate_hsm_pin_edittext_new_pin, TextInputEditText create_certificate_hsm_pin_edittext_confirm_pin, TextInputLayout create_certificate_hsm_pin_edittext_new_pin_textinput, TextInputLayout create_certificate_hsm_pin_edittext_confirm_pin_textinput, List response) {
        this.activity = activity;
        this.create_certificate_hsm_pin_edittext_new_pin = create_certificate_hsm_pin_edittext_new_pin;
        this.create_certificate_hsm_pin_edittext_confirm_pin = create_certificate_hsm_pin_edittext_confirm_pin;
        this.create_certificate_hsm_pin_edittext_new_pin_textinput = create_certificate_hsm_pin_edittext_new_pin_textinput;
        this.create_certificate_hsm_pin_edittext_confirm_pin_textinput = create_certificate_hsm_pin_edittext_confirm_pin_textinput;
        this.response = response;
    }

    @Override
    public final void onClick(View v) {


        String new_pin = BitmapTextHelper.getInputText(create_certificate_hsm_pin_edittext_new_pin);
        String confirm_pin = BitmapTextHelper.getInputText(create_certificate_hsm_pin_edittext_confirm_pin);

        // Only the first failing check sets an error on each tap, and no branch clears an error
        // set by an earlier tap.
        if (new_pin.length() == 0) {
            create_certificate_hsm_pin_edittext_new_pin_textinput.setError("Please enter new PIN");
        } else if (confirm_pin.length() == 0) {
            create_certificate_hsm_pin_edittext_confirm_pin_textinput.setError("Please enter confirm PIN");
        } else if (new_pin.equals(confirm_pin)) {
            // The int profile id is turned into a String by joining it to an empty string, because
            // it is passed on as text.
            String profile_id = "" + ((HSMCertificatesResponse) response.get(0)).profileId;
            activity.showProgressBar();
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            new NewAuthPinAPI().setHsmPassword(activity, new_pin, profile_id);
            return;

        } else {
            create_certificate_hsm_pin_edittext_confirm_pin_textinput.setError("New PIN and confirm PIN are not same");
        }

    }
}
