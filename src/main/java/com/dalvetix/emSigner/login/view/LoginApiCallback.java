/*
 * Handles the login API reply and decides where the user goes next. Every reply first hides the
 * progress dialog and restores the touch input that FirebaseTokenCompleteListener blocked. A
 * successful reply with isSuccess true either routes to LoginWithOTP, when the first message
 * starts with "OTP", or saves the auth token and, from the password flags, opens biometric setup
 * or the main page, or shows a password policy or expiry alert. A rejection with the
 * invalid-credentials message raises the screen's failed-attempt count used by the captcha gate;
 * HTTP errors and network failures end in alerts.
 */
package com.dalvetix.emSigner.login.view;

import android.view.WindowManager;
import android.view.View;
import android.content.Intent;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.BiometricDesign;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.retrofit.login.LoginRequest;
import com.dalvetix.emSigner.retrofit.login.LoginResponse;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;

/**
 * Callback for the login API call.
 */
class LoginApiCallback implements Callback<LoginResponse> {

    // --- Captured state ---
    private final LoginRequest loginRequest;
    private final Login loginScreen;

    public LoginApiCallback(Login loginScreen, LoginRequest loginRequest) {
        this.loginScreen = loginScreen;
        this.loginRequest = loginRequest;
    }

    @Override
    public final void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        Login.onLoginResponseReceived(this.loginScreen);
        this.loginScreen.hideProgressDialog();
        // Without this the screen stays unresponsive after the reply; onFailure clears the same
        // flag.
        this.loginScreen.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (response.isSuccessful()) {
            LoginResponse loginResponse = response.body();
            // Only the first message drives routing and alerts; an empty messages list throws
            // here.
            String message = loginResponse.getMessages().get(0).toString();
            boolean isactive = loginResponse.getIsSuccess();
            if (isactive) {
                this.loginScreen.region_spinner_layout.setVisibility(View.GONE);
                // A success whose message begins with "OTP" needs a second step: the e-mail, the
                // message and the security checkbox state go to LoginWithOTP, and this screen is
                // not finished.
                boolean isOtpRequired = message.startsWith("OTP");
                if (isOtpRequired) {
                    boolean isChecked = this.loginScreen.enableSecurity.isChecked();
                    Intent intent = new Intent(this.loginScreen, LoginWithOTP.class);
                    intent.putExtra("EmailID", this.loginRequest.getUserName());
                    intent.putExtra("message", message);
                    intent.putExtra("OTPLOGIN", "otplogin");
                    intent.putExtra("isSecurityEnabled", isChecked);
                    this.loginScreen.startActivity(intent);
                } else {
                    String authToken = loginResponse.getResponse() != null ? loginResponse.getResponse().getAuthToken() : "";
                    loginScreen.basicAuth = BitmapTextHelper.concat("Basic ", authToken);
                    // The token is saved before the null check below, so a reply without a
                    // response object still overwrites AUTH_TOKEN, using an empty token.
                    CustomSharedPreferences.putStringPref(this.loginScreen.getApplicationContext(), loginScreen.basicAuth, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
                    if (loginResponse.getResponse() == null) {
                        ProgressUtil.showAlert(this.loginScreen, this.loginScreen.getString(R.string.info), message, this.loginScreen, false);
                        return;
                    }
                    // isactive is true here, so only the two password flags decide: compliant and
                    // updated lets the user in; updated but not compliant shows the policy alert;
                    // not updated shows the expired alert whatever the compliance flag.
                    if (isactive && loginResponse.getResponse().getIsPasswordCompliant() && loginResponse.getResponse().getIsPasswordUpdated()) {
                        CustomSharedPreferences.putStringPref(this.loginScreen.getApplicationContext(), this.loginRequest.getUserName(), CustomSharedPreferences.SP_KEY.EMAIL);
                        // The password is read from the request, which took it from the password
                        // field, before the screen is finished.
                        String password = this.loginRequest.getPassword();
                        // The login screen is finished first, so the next screen replaces it
                        // rather than stacking above it.
                        this.loginScreen.finish();
                        // With the security box checked, the password and a PIN marker are saved
                        // and BiometricDesign opens; without it, MainPage opens with no
                        // credentials stored.
                        if (this.loginScreen.enableSecurity.isChecked()) {
                            Intent intent = new Intent(this.loginScreen, BiometricDesign.class);
                            String emailFromPrefs = CustomSharedPreferences.getStringPref(this.loginScreen, CustomSharedPreferences.SP_KEY.EMAIL);
                            CustomSharedPreferences.putStringPref(this.loginScreen, password, CustomSharedPreferences.SP_KEY.PASSWORD);
                            CustomSharedPreferences.putStringPref(this.loginScreen, "Security enabled", CustomSharedPreferences.SP_KEY.PIN);
                            intent.putExtra("EXTRA_MESSAGE", emailFromPrefs);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            this.loginScreen.startActivity(intent);
                        } else {
                            Intent intent = new Intent(this.loginScreen, MainPage.class);
                            String emailFromPrefs = CustomSharedPreferences.getStringPref(this.loginScreen, CustomSharedPreferences.SP_KEY.EMAIL);
                            intent.putExtra("EXTRA_MESSAGE", emailFromPrefs);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            this.loginScreen.startActivity(intent);
                        }
                    } else if (!isactive || loginResponse.getResponse().getIsPasswordUpdated()) {
                        // Reached when the password is updated but not compliant; the e-mail is
                        // saved before the policy-changed alert is shown.
                        if (isactive && loginResponse.getResponse().getIsPasswordUpdated() && !loginResponse.getResponse().getIsPasswordCompliant()) {
                            CustomSharedPreferences.putStringPref(this.loginScreen.getApplicationContext(), this.loginRequest.getUserName(), CustomSharedPreferences.SP_KEY.EMAIL);
                            ProgressUtil.showPasswordPolicyAlert(this.loginScreen, this.loginScreen.getString(R.string.info), this.loginScreen.getString(R.string.password_policy_changed), this.loginScreen);
                        }
                    } else {
                        // Password not updated: the e-mail is saved and the expired-password alert
                        // is shown.
                        CustomSharedPreferences.putStringPref(this.loginScreen.getApplicationContext(), this.loginRequest.getUserName(), CustomSharedPreferences.SP_KEY.EMAIL);
                        ProgressUtil.showPasswordExpiredAlert(this.loginScreen, this.loginScreen.getString(R.string.info), this.loginScreen.getString(R.string.password_expired), this.loginScreen);
                    }
                }
            } else {
                // On the invalid-credentials text the captcha entry is cleared and count goes up;
                // once count reaches 3 the login button shows the captcha, and above 3 it must be
                // answered.
                boolean isInvalidCredentials = message.contains("Please enter valid email id and password");
                if (isInvalidCredentials) {
                    this.loginScreen.captcha_login_edittext.setText("");
                    this.loginScreen.count++;
                } else if (!message.isEmpty()) {
                    // Any other non-empty message is shown once and returns, so the check below
                    // runs only for the invalid-credentials case or an empty message.
                    ProgressUtil.showAlert(this.loginScreen, this.loginScreen.getString(R.string.info), message, this.loginScreen, false);
                    return;
                }
                // The invalid-credentials message is shown as sent; an empty message gets a fixed
                // fallback text instead.
                if (!message.equals("")) {
                    ProgressUtil.showAlert(this.loginScreen, this.loginScreen.getString(R.string.info), message, this.loginScreen, false);
                } else {
                    ProgressUtil.showAlert(this.loginScreen, this.loginScreen.getString(R.string.info), "No response from server!. You are account may not be available in emSigner, So kindly check with your admin.", this.loginScreen, false);
                }
            }
        } else {
            // If reading the error body fails, the IOException message stands in for it.
            String errorBody; try { errorBody = response.errorBody().string(); } catch (IOException e) { errorBody = e.getMessage(); }
            int statusCode = response.code();
            // 401 gets its own not-authorized alert; every other status, with the body text, goes
            // to UiUtils.handleErrorResponse.
            if (statusCode == 401) {
                ProgressUtil.showAlert(this.loginScreen, this.loginScreen.getString(R.string.info), this.loginScreen.getString(R.string.you_are_not_authorized_to_login), this.loginScreen, false);
            } else {
                UiUtils.handleErrorResponse(statusCode, this.loginScreen, errorBody);
            }
        }
    }

    @Override
    public final void onFailure(Call<LoginResponse> call, Throwable throwable) {
        // A network or conversion failure gets the same cleanup as onResponse and a generic server
        // error alert; count is not changed, so such failures never move toward the captcha.
        this.loginScreen.hideProgressDialog();
        this.loginScreen.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        UiUtils.showAlertDialog(this.loginScreen, this.loginScreen.getString(R.string.info), this.loginScreen.getString(R.string.error_for_server_all), false);
    }
}
