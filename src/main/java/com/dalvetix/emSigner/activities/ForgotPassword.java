/*
 * Lets a user ask the server for a password-reset mail. The send button validates the email and a
 * numeric captcha locally, then covers the screen with a spinner overlay, blocks touches on the
 * window and enqueues a Retrofit call with the email. Both callbacks hide the spinner and restore
 * touches before doing anything else, so the screen is not left locked. A success flagged by the
 * server shows a non-cancelable dialog whose OK button closes the activity. A server-side
 * rejection, an HTTP error and a network failure each show a different error dialog. The refresh
 * icon swaps in a fresh captcha at any time.
 */
package com.dalvetix.emSigner.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.captcha.TextCaptcha;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.retrofit.login.ForgotPasswordResponse;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.dalvetix.emSigner.utils.Utility;
import com.google.android.material.button.MaterialButton;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;

public class ForgotPassword extends AppCompatActivity {
    private ProgressBar loadingProgressBar;
    /**
     * The captcha the typed answer is checked against; it is replaced on every refresh, so an
     * answer typed for the previous image fails after a refresh.
     */
    TextCaptcha textCaptcha;
    MaterialButton forgotpassword_sendmail_btn;
    EditText forgotpassword_email_edit, forgotpassword_captcha_edit;
    ImageView forgotpassword_captcha_image, forgotpassword_refresh_image;
    RequestQueue queue;



    /**
     * Returns the spinner stored by showLoadingOverlay; it is null until that method has run, so
     * callers must show the overlay first.
     */
    public static ProgressBar getLoadingProgressBar(ForgotPassword forgotPassword) {
        return forgotPassword.loadingProgressBar;
    }

    /**
     * Builds an indeterminate spinner centred in a full-screen RelativeLayout and adds that layout
     * on top of the window's root view. The spinner is stored in the activity so the network
     * callbacks can hide it later. Each call creates and adds a new overlay.
     */
    public static void showLoadingOverlay(ForgotPassword forgotPassword) {
        ViewGroup rootView = (ViewGroup) forgotPassword.findViewById(android.R.id.content).getRootView();

        forgotPassword.loadingProgressBar = new ProgressBar(forgotPassword, null, android.R.attr.progressBarStyle);
        forgotPassword.loadingProgressBar.setIndeterminate(true);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        RelativeLayout relativeLayout = new RelativeLayout(forgotPassword);
        relativeLayout.setGravity(Gravity.CENTER);
        relativeLayout.addView(forgotPassword.loadingProgressBar);

        rootView.addView(relativeLayout, params);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);
        forgotpassword_sendmail_btn = findViewById(R.id.forgotpassword_sendmail_btn);
        forgotpassword_email_edit = findViewById(R.id.forgotpassword_email_edit);
        forgotpassword_captcha_edit = findViewById(R.id.forgotpassword_captcha_edit);
        forgotpassword_captcha_image = findViewById(R.id.forgotpassword_captcha_image);
        forgotpassword_refresh_image = findViewById(R.id.forgotpassword_refresh_image);
        // The captcha holds digits only, and its image is shown at once so the captcha field
        // always has something to answer.
        textCaptcha = new TextCaptcha(TextCaptcha.TextOptions.NUMBERS_ONLY);
        forgotpassword_captcha_image.setImageBitmap(textCaptcha.getImage());
        queue = Volley.newRequestQueue(ForgotPassword.this);
        forgotpassword_refresh_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textCaptcha = new TextCaptcha(TextCaptcha.TextOptions.NUMBERS_ONLY);
                forgotpassword_captcha_image.setImageBitmap(textCaptcha.getImage());
            }
        });

        // The checks run in order and stop at the first failure, setting an inline error on the
        // offending field: empty email, malformed email, empty captcha, wrong captcha. For
        // example, an email of three spaces trims to length 0, so "Please enter email" appears and
        // no request is sent.
        forgotpassword_sendmail_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String email = BitmapTextHelper.getText(forgotpassword_email_edit);
                // Treats a null or whitespace-only email as missing.
                boolean validate = (email != null) && (email.trim().length() > 0);
                if (!validate) {
                    forgotpassword_email_edit.setError("Please enter email");
                } else if (!Utility.isValidEmail(email)) {
                    forgotpassword_email_edit.setError("Please enter valid email");
                } else if (forgotpassword_captcha_edit.getText().toString().trim().isEmpty()) {
                    forgotpassword_captcha_edit.setError("Please enter captcha");
                } else if (!textCaptcha.checkAnswer(forgotpassword_captcha_edit.getText().toString().trim())) {
                    forgotpassword_captcha_edit.setError("Captcha is not match");
                } else {


                    // The overlay and the touch block are set up together here and undone together
                    // in each callback.
                    showLoadingOverlay(ForgotPassword.this);
                    getLoadingProgressBar(ForgotPassword.this).setVisibility(View.VISIBLE);
                    // Block touches while the request is running
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


                    // enqueue returns at once; on Android, Retrofit posts both callbacks to the
                    // main thread, so they can touch views directly.
                    ApiClient.createService(ForgotPassword.this).getForgotPassword(email).enqueue(new Callback<ForgotPasswordResponse>() {
                        @Override
                        public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> result) {

                            getLoadingProgressBar(ForgotPassword.this).setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            // Only a 2xx response reaches this branch. A null body falls through
                            // without any dialog, with the screen already unlocked.
                            if (result.isSuccessful()) {
                                ForgotPasswordResponse successResponse = result.body();
                                if (successResponse != null) {
                                    if (successResponse.getIsSuccess()) {
                                        // The dialog is non-cancelable, so the user leaves it only
                                        // through OK, which also finishes this activity.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(ForgotPassword.this, R.style.AppCompatAlertDialogStyle);
                                        builder.setCancelable(false);
                                        LayoutInflater inflater = getLayoutInflater();
                                        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.titlebar, null);
                                        TextView title = view.findViewById(R.id.custom_title);
                                        title.setText(getResources().getString(R.string.dialog_title));
                                        builder.setCustomTitle(view);
                                        // Shows the first message in the server's message list.
                                        builder.setMessage(successResponse.getMessages().get(0));
                                        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();
                                                finish();
                                            }
                                        });

                                        AlertDialog dialog = builder.create();
                                        dialog.show();

                                        // The dialog button exists only after show(), so it is
                                        // recoloured after the dialog is displayed.
                                        Button positive_btn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                        positive_btn.setTextColor(getResources().getColor(R.color.colorPrimary));
                                    } else {
                                        // The server answered but reported failure, so an error
                                        // dialog with an empty message is shown.
                                        ProgressUtil.showDialogWithClose(ForgotPassword.this, getResources().getString(R.string.error), "", ForgotPassword.this, false);
                                    }
                                }

                            } else {
                                // Reads the error body as text; if reading fails, the exception's
                                // message is passed on instead.
                                String errorBody; try { errorBody = result.errorBody().string(); } catch (IOException e) { errorBody = e.getMessage(); }
                                // UiUtils decides what to show from the HTTP status code and the
                                // error text.
                                UiUtils.handleErrorResponse(result.code(), ForgotPassword.this, errorBody);
                            }
                        }

                        @Override
                        public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                            // Retrofit calls onFailure when no usable response arrived, such as on
                            // a network error. The screen is unlocked here too, before the generic
                            // server-error alert is shown.
                            getLoadingProgressBar(ForgotPassword.this).setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            UiUtils.showAlertDialog(ForgotPassword.this, getString(R.string.info), getString(R.string.error_for_server_all), false);
                        }

                    });


                }


            }

        });

    }
}
