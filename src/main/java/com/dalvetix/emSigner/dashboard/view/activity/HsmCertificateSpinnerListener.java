/*
 * Drives the HSM certificate dialog when a certificate is picked. Each selection clears the PIN
 * field and its error, then shows one of three panels based on the picked entry's isOrgBased and
 * password flags: organisation signing, creating a new PIN, or entering an existing PIN. It then
 * attaches fresh click listeners to all six buttons. Each listener captures the picked position,
 * so later taps act on that entry. The create and authenticate listeners check their input, then
 * call NewAuthPinAPI or AuthenticatePinAPI with progress shown and touch blocked.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalvetix.emSigner.models.HSMCertificatesResponse;
import com.dalvetix.emSigner.normalworkflow.network.AuthenticatePinAPI;
import com.dalvetix.emSigner.normalworkflow.network.NewAuthPinAPI;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import unnamed.BitmapTextHelper;

class HsmCertificateSpinnerListener implements AdapterView.OnItemSelectedListener {

    final ShowPendingDocsPdf activity;

    /**
     * Certificate list indexed by spinner position; each entry read here is cast to
     * HSMCertificatesResponse.
     */
    final List response;

    /**
     * Panel for entering an existing PIN, shown for entries that are not org based and have a
     * password.
     */
    final LinearLayout authenticate_pin_linearlayout;

    /**
     * Panel for creating a PIN, shown for entries that are neither org based nor have a password.
     */
    final LinearLayout create_certificate_pin;

    /**
     * Panel shown for org-based entries.
     */
    final LinearLayout orgbased_layout;

    final Button orgbased_cancel;

    final Button orgbased_sign;

    final Button create_certificate_cancel_btn;

    final Button create_certificate_continue_btn;

    final TextInputEditText create_certificate_hsm_pin_edittext_new_pin;

    final TextInputEditText create_certificate_hsm_pin_edittext_confirm_pin;

    final TextInputLayout create_certificate_hsm_pin_edittext_new_pin_textinput;

    final TextInputLayout create_certificate_hsm_pin_edittext_confirm_pin_textinput;

    final Button authenticate_cancel_btn;

    final Button authenticate_sign_btn;

    public HsmCertificateSpinnerListener(ShowPendingDocsPdf activity, List response, LinearLayout authenticate_pin_linearlayout, LinearLayout create_certificate_pin, LinearLayout orgbased_layout, Button orgbased_cancel, Button orgbased_sign, Button create_certificate_cancel_btn, Button create_certificate_continue_btn, TextInputEditText create_certificate_hsm_pin_edittext_new_pin, TextInputEditText create_certificate_hsm_pin_edittext_confirm_pin, TextInputLayout create_certificate_hsm_pin_edittext_new_pin_textinput, TextInputLayout create_certificate_hsm_pin_edittext_confirm_pin_textinput, Button authenticate_cancel_btn, Button authenticate_sign_btn) {
        this.activity = activity;
        this.response = response;
        this.authenticate_pin_linearlayout = authenticate_pin_linearlayout;
        this.create_certificate_pin = create_certificate_pin;
        this.orgbased_layout = orgbased_layout;
        this.orgbased_cancel = orgbased_cancel;
        this.orgbased_sign = orgbased_sign;
        this.create_certificate_cancel_btn = create_certificate_cancel_btn;
        this.create_certificate_continue_btn = create_certificate_continue_btn;
        this.create_certificate_hsm_pin_edittext_new_pin = create_certificate_hsm_pin_edittext_new_pin;
        this.create_certificate_hsm_pin_edittext_confirm_pin = create_certificate_hsm_pin_edittext_confirm_pin;
        this.create_certificate_hsm_pin_edittext_new_pin_textinput = create_certificate_hsm_pin_edittext_new_pin_textinput;
        this.create_certificate_hsm_pin_edittext_confirm_pin_textinput = create_certificate_hsm_pin_edittext_confirm_pin_textinput;
        this.authenticate_cancel_btn = authenticate_cancel_btn;
        this.authenticate_sign_btn = authenticate_sign_btn;

    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        // Clearing the field here keeps a PIN typed for the previous certificate from being sent
        // with the newly picked one.
        ShowPendingDocsPdf.getHsmPinEditText(activity).setText("");
        ShowPendingDocsPdf.getHsmPinInputAuthLayout(this.activity).setError("");
        // The three branches cover every flag pair. isOrgBased true shows the org panel whatever
        // the password flag is. False with password false shows the create panel, and false with
        // password true shows the authenticate panel. Example: isOrgBased false with password true
        // hides the create and org panels and shows PIN entry.
        if (((HSMCertificatesResponse) this.response.get(pos)).isOrgBased) {
            this.authenticate_pin_linearlayout.setVisibility(View.GONE);
            this.create_certificate_pin.setVisibility(View.GONE);
            this.orgbased_layout.setVisibility(View.VISIBLE);
        } else if (!((HSMCertificatesResponse) this.response.get(pos)).isOrgBased && !((HSMCertificatesResponse) this.response.get(pos)).password) {
            this.authenticate_pin_linearlayout.setVisibility(View.GONE);
            this.create_certificate_pin.setVisibility(View.VISIBLE);
            this.orgbased_layout.setVisibility(View.GONE);
        } else if (!((HSMCertificatesResponse) this.response.get(pos)).isOrgBased && ((HSMCertificatesResponse) this.response.get(pos)).password) {
            this.authenticate_pin_linearlayout.setVisibility(View.VISIBLE);
            this.orgbased_layout.setVisibility(View.GONE);
            this.create_certificate_pin.setVisibility(View.GONE);
        }

        // Listeners are set again on every selection and replace those from the previous pick, so
        // the captured pos matches the current item.
        this.orgbased_cancel.setOnClickListener(new DialogActionClickListener(this, 0));

        // Gets the list and the position, so org-based signing acts on the picked entry.
        this.orgbased_sign.setOnClickListener(new HsmCertificateClickListener(this, this.response, pos));

        this.create_certificate_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                activity.hsm_dialog.dismiss();
            }
        });

        // Checks that the new PIN is present, then the confirm PIN, then that they are equal; only
        // the first failure sets an error.
        this.create_certificate_continue_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String new_pin = BitmapTextHelper.getInputText(create_certificate_hsm_pin_edittext_new_pin);
                String confirm_pin = BitmapTextHelper.getInputText(create_certificate_hsm_pin_edittext_confirm_pin);
                if (new_pin.length() == 0) {
                    create_certificate_hsm_pin_edittext_new_pin_textinput.setError("New PIN is mandatory");
                } else if (confirm_pin.length() == 0) {
                    create_certificate_hsm_pin_edittext_confirm_pin_textinput.setError("Confirm PIN is mandatory");
                } else if (!new_pin.equals(confirm_pin)) {
                    create_certificate_hsm_pin_edittext_confirm_pin_textinput.setError("New PIN and Confirm PIN are not matching");
                } else {
                    // The profile id is taken from the picked entry and sent as text.
                    String profile_id = "" + ((HSMCertificatesResponse) response.get(pos)).profileId;
                    activity.showProgressBar();
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    new NewAuthPinAPI().setHsmPassword(activity, new_pin, profile_id);
                    // The dialog is dismissed right after the request starts, while the progress
                    // bar and touch block set above stay in place.
                    activity.hsm_dialog.dismiss();
                }
            }
        });

        this.authenticate_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                activity.hsm_dialog.dismiss();
            }
        });

        this.authenticate_sign_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The PIN is trimmed, so whitespace alone counts as blank and stops with an error.
                String auth_pin = ShowPendingDocsPdf.getHsmPinEditText(activity).getText().toString().trim();
                if (auth_pin.length() == 0) {
                    ShowPendingDocsPdf.getHsmPinInputAuthLayout(activity).setError("Please enter PIN");
                    return;
                }
                int profileId = ((HSMCertificatesResponse) response.get(pos)).profileId;
                activity.showProgressBar();
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // The dialog is not dismissed here; it stays open while the PIN is validated.
                new AuthenticatePinAPI().validateHsmPin(profileId, activity, auth_pin);
            }
        });
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {

    }
}
