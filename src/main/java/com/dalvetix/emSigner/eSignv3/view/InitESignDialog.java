/*
 * Collects a signer ID, PIN, OTP and consent for a version 3 eSign transaction described by an
 * InitESignResponse, and posts the result on the EventBus as a CallPerformESignAPI event. The
 * constructor binds and styles the views and wires every listener. showDialog registers this
 * object on the EventBus, and any dismissal unregisters it, so onErrorEvents only receives events
 * while the dialog is up. In the SMS path, get_otb_btn asks GetOTPESignAPI for an OTP and receives
 * the answer through onOtpResponse, which stores the authId and nonce that submit later copies. In
 * the TOTP path, submit runs without any OTP response.
 */
package com.dalvetix.emSigner.eSignv3.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.eSignv3.listener.IGetOTP;
import com.dalvetix.emSigner.eSignv3.model.GetOtpResponse;
import com.dalvetix.emSigner.eSignv3.model.InitESignResponse;
import com.dalvetix.emSigner.eSignv3.model.mysignatureflexi.ESignParams;
import com.dalvetix.emSigner.eSignv3.network.GetOTPESignAPI;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.flexiform.view.BaseFlexiForm;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.uploaddocsworkflow.views.UploadDocDetailsActivity;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BitmapTextHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InitESignDialog implements IGetOTP {

    private Dialog dialog;

    private TextInputEditText signer_id_et;
    private TextView title_tv;
    private TextView dont_account_tv;
    private TextView consentText;
    private TextView otp_mode_tv;
    private TextInputEditText pin_et;
    private TextInputEditText otp_et;
    private TextView create_new_account_tv;
    private RadioGroup otp_mode_rg;
    private Button get_otb_btn;
    private CheckBox agree_cb;
    private Button perform_btn;
    private ProgressBar progressBar;
    private RadioButton t_otp_cb;
    private RadioButton sms_otp_cb;
    private TextView forgot_pin;
    private ImageView close_btn;
    private TextInputLayout signer_text_input;
    private TextInputLayout pin_text_layout;
    private TextInputLayout otp_text_layout;

    private Context mContext;
    private InitESignResponse initESignResponse;
    private Activity activity;
    /**
     * Stays null until an SMS OTP request succeeds in onOtpResponse, and is replaced on each later
     * success. submit reads authId and nonce from it only when it is non-null.
     */
    private GetOtpResponse otpResponse;
    /**
     * The caller's class, compared by identity in submit. Only BaseFlexiForm and
     * UploadDocDetailsActivity get the response's documentIds copied into the parameters.
     */
    private Class cls;

    public InitESignDialog(Context context, InitESignResponse initESignResponse, Class cls, Activity activity) {
        this.mContext = context;
        this.initESignResponse = initESignResponse;
        this.cls = cls;
        this.activity = activity;
        dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.esign_layout);
        // Balances the registration in showDialog. Closing with close_btn and the dismissal inside
        // submit both pass through here.
        dialog.setOnDismissListener(d -> EventBus.getDefault().unregister(this));

        signer_id_et = dialog.findViewById(R.id.signer_id_et);
        title_tv = dialog.findViewById(R.id.title_tv);
        dont_account_tv = dialog.findViewById(R.id.dont_account_tv);
        consentText = dialog.findViewById(R.id.textView8);
        otp_mode_tv = dialog.findViewById(R.id.otp_mode_tv);
        pin_et = dialog.findViewById(R.id.pin_et);
        otp_et = dialog.findViewById(R.id.otp_et);
        create_new_account_tv = dialog.findViewById(R.id.create_new_account_tv);
        otp_mode_rg = dialog.findViewById(R.id.otp_mode_rg);
        get_otb_btn = dialog.findViewById(R.id.get_otb_btn);
        agree_cb = dialog.findViewById(R.id.agree_cb);
        perform_btn = dialog.findViewById(R.id.perform_btn);
        progressBar = dialog.findViewById(R.id.progressView);
        t_otp_cb = dialog.findViewById(R.id.t_otp_cb);
        sms_otp_cb = dialog.findViewById(R.id.sms_otp_cb);
        forgot_pin = dialog.findViewById(R.id.forgot_pin);
        close_btn = dialog.findViewById(R.id.close_btn);
        signer_text_input = dialog.findViewById(R.id.signer_text_input);
        pin_text_layout = dialog.findViewById(R.id.pin_text_layout);
        otp_text_layout = dialog.findViewById(R.id.otp_text_layout);

        Typeface typeface = UiUtils.getDefaultTypeface(mContext);
        signer_id_et.setTypeface(typeface, Typeface.NORMAL);
        title_tv.setTypeface(typeface, Typeface.NORMAL);
        dont_account_tv.setTypeface(typeface, Typeface.NORMAL);
        consentText.setTypeface(typeface, Typeface.NORMAL);
        otp_mode_tv.setTypeface(typeface, Typeface.NORMAL);
        pin_et.setTypeface(typeface, Typeface.NORMAL);
        otp_et.setTypeface(typeface, Typeface.NORMAL);
        create_new_account_tv.setTypeface(typeface, Typeface.NORMAL);
        agree_cb.setTypeface(typeface, Typeface.NORMAL);
        get_otb_btn.setTypeface(typeface, Typeface.NORMAL);
        perform_btn.setTypeface(typeface, Typeface.NORMAL);
        t_otp_cb.setTypeface(typeface, Typeface.NORMAL);
        sms_otp_cb.setTypeface(typeface, Typeface.NORMAL);
        forgot_pin.setTypeface(typeface, Typeface.NORMAL);
        signer_text_input.setTypeface(typeface);
        pin_text_layout.setTypeface(typeface);
        otp_text_layout.setTypeface(typeface);

        // SMS mode hides the submit button until onOtpResponse reports a sent OTP and shows it
        // again. TOTP mode shows it at once, because no server request comes first. The starting
        // visibility comes from the layout.
        otp_mode_rg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.sms_otp_cb:
                    perform_btn.setVisibility(View.INVISIBLE);
                    break;
                case R.id.t_otp_cb:
                    perform_btn.setVisibility(View.VISIBLE);
                    break;
            }
        });

        get_otb_btn.setOnClickListener(v -> {
            // An empty signer ID only sets the field error, and no request is made.
            if (signer_id_et.getText().toString().isEmpty()) {
                signer_text_input.setError(mContext.getResources().getString(R.string.enter_signer_id));
            } else {
                // Only SMS mode sends a request, so in TOTP mode this button does nothing past the
                // signer ID check. The label becomes "resend" before any answer arrives. The
                // progress bar is hidden again in onOtpResponse or onErrorEvents.
                if (sms_otp_cb.isChecked()) {
                    get_otb_btn.setText(R.string.resend_otp);
                    progressBar.setVisibility(View.VISIBLE);
                    // The transaction number goes as a string, with the typed signer ID and the
                    // response code. This dialog is passed as the IGetOTP callback.
                    new GetOTPESignAPI().requestOtp(activity,
                            String.valueOf(initESignResponse.transactionNumber),
                            BitmapTextHelper.getEditTextValue(signer_id_et), initESignResponse.responseCode, this);
                }
            }
        });

        // The span is built over whatever consent text the layout holds. The fixed offsets below
        // must lie inside that text, because SpannableString.setSpan throws
        // IndexOutOfBoundsException when they go past its length.
        SpannableString ss = new SpannableString(consentText.getText().toString());
        ClickableSpan agreementLinkSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                String url = "https://signing-provider.example/Repository/cps/eKYC-Subscriber-Agreement.pdf";
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Hands the agreement document to whatever app handles ACTION_VIEW for that URI.
                mContext.startActivity(i);
            }
        };

        // Make the agreement part of the consent text clickable
        ss.setSpan(agreementLinkSpan, 119, 139, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        consentText.setText(ss);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        consentText.setMovementMethod(LinkMovementMethod.getInstance());
        create_new_account_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent toForgot = new Intent(mContext, ForgotPinWeb.class);
                mContext.startActivity(toForgot);
            }
        });
        forgot_pin.setOnClickListener(v -> openForgotPin());
        perform_btn.setOnClickListener(view -> submit());
        close_btn.setOnClickListener(view -> dismissDialog());
    }

    private void dismissDialog() {
        dialog.dismiss();
    }

    private void openForgotPin() {
        Intent toForgot = new Intent(mContext, ForgotPinWeb.class);
        mContext.startActivity(toForgot);
    }

    @Override
    public void onOtpResponse(Root<GetOtpResponse> response) {
        // Hides the progress bar on both outcomes. On failure only the first entry of messages is
        // shown, and the submit button's visibility is left unchanged.
        progressBar.setVisibility(View.GONE);
        if (response.isSuccess) {
            ProgressUtil.showDialogWithClose(mContext, mContext.getString(R.string.success), mContext.getResources().getString(R.string.otp_sent_successfully), activity, false);
            otpResponse = response.response;
            perform_btn.setVisibility(View.VISIBLE);
        } else {
            ProgressUtil.showDialogWithClose(mContext, mContext.getString(R.string.info), response.messages.get(0), activity, false);
        }
    }

    /**
     * Runs on the main thread because it touches views. The message dialog uses the activity
     * carried by the event, not this dialog's activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvents(Events.ErrorEvents errorEvents) {
        progressBar.setVisibility(View.GONE);
        ProgressUtil.showDialogWithClose(errorEvents.activity, errorEvents.title, errorEvents.msg, errorEvents.activity, errorEvents.isOpen);
    }

    /**
     * Checks the signer ID, then the PIN, then the OTP, and sets an error only on the first empty
     * field. For example, with a signer ID filled in and both PIN and OTP empty, only the PIN
     * error appears. Consent is checked only after all three are filled.
     */
    private void submit() {
        if (signer_id_et.getText().toString().isEmpty()) {
            signer_text_input.setError(mContext.getResources().getString(R.string.enter_signer_id));
        } else if (pin_et.getText().toString().isEmpty()) {
            pin_text_layout.setError(mContext.getResources().getString(R.string.enter_pin));
        } else if (otp_et.getText().toString().isEmpty()) {
            otp_text_layout.setError(mContext.getResources().getString(R.string.enter_otp));
        } else {
            if (agree_cb.isChecked()) {
                // Dismissing fires the dismiss listener, which unregisters this object from the
                // EventBus.
                dialog.dismiss();
                ESignParams eSignParams = new ESignParams();
                // No OTP response exists when a TOTP is used without requesting an SMS OTP
                if (otpResponse != null) {
                    eSignParams.authId = otpResponse.authId;
                    eSignParams.nonce = otpResponse.nonce;
                }
                eSignParams.transactionNumber = initESignResponse.transactionNumber;
                eSignParams.responseCode = initESignResponse.responseCode;
                // Version 3 marks this flow, while InitESignV2Dialog posts version 2 for the
                // redirect flow.
                eSignParams.eSignVersion = 3;
                eSignParams.signerId = signer_id_et.getText().toString();
                eSignParams.pin = pin_et.getText().toString();
                eSignParams.otp = otp_et.getText().toString();
                // "T" is sent whenever the SMS radio is not checked, including when neither radio
                // is checked.
                eSignParams.otpType = sms_otp_cb.isChecked() ? "S" : "T";

                // Classes are compared by identity. documentIds is copied into a new list. When
                // the response has no documentIds, the parameter field keeps its default value.
                if (cls == BaseFlexiForm.class || cls == UploadDocDetailsActivity.class) {
                    if (initESignResponse.documentIds != null) {
                        eSignParams.documentIds = new ArrayList<>();
                        eSignParams.documentIds.addAll(initESignResponse.documentIds);
                    }
                }
                Gson gson = new Gson();
                String eSignParamsJson = gson.toJson(eSignParams);
                // The subscriber to CallPerformESignAPI performs the actual signing call, and this
                // dialog does nothing more.
                EventBus.getDefault().post(new Events.CallPerformESignAPI<>(eSignParams));
            } else {
                // If consent is unchecked the dialog stays open, and no event is posted.
                ProgressUtil.showDialogWithClose(mContext, activity.getString(R.string.info), activity.getString(R.string.read_and_check_agreement), activity, false);
            }
        }
    }

    /**
     * Registration happens here rather than in the constructor, so a dialog that was built but
     * never shown receives no events. The isRegistered check avoids registering twice, which
     * EventBus rejects with an exception.
     */
    public void showDialog() {
        if (dialog != null) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            dialog.show();
        }
    }
}
