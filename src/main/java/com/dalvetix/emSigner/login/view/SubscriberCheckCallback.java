/*
 * Handles the check-subscriber reply for a password login and decides whether to go on to
 * Login.proceedWithLogin. The reply's response string holds the login categories the account may
 * use, as one value or a comma-separated list, and the login proceeds only when this callback's
 * category, always "1" here, is among them. Otherwise it shows a category-specific refusal; an
 * unsuccessful check, an HTTP error or a network failure ends in an alert. Every reply first hides
 * the progress dialog and restores the touch input blocked by LoginButtonClickListener.
 */
package com.dalvetix.emSigner.login.view;

import android.view.WindowManager;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.retrofit.checkSubscriber.CheckSubscriberLoginResponse;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.Arrays;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the check-subscriber API call.
 */
class SubscriberCheckCallback implements Callback<CheckSubscriberLoginResponse> {

    // --- Captured state ---
    private final String basicAuth;
    private final String category;
    private final String email;
    private final String password;
    private final Login loginScreen;

    public SubscriberCheckCallback(Login loginScreen, String email, String password) {
        // With this constructor basicAuth is null and category is "1", so a refusal always shows
        // the not-authorized alert.
        this.basicAuth = null;
        this.loginScreen = loginScreen;
        this.category = "1";
        this.email = email;
        this.password = password;
    }

    @Override
    public final void onResponse(Call<CheckSubscriberLoginResponse> call, Response<CheckSubscriberLoginResponse> response) {
        this.loginScreen.hideProgressDialog();
        this.loginScreen.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (response.isSuccessful()) {
            CheckSubscriberLoginResponse checkSubscriberLoginResponse = response.body();
            // Here the messages field is a single string, unlike the list in the login reply.
            String message = checkSubscriberLoginResponse.getMessages();
            boolean isactive = checkSubscriberLoginResponse.getIsSuccess();
            if (isactive) {
                // The server's list, for example "1,4" or "2"; this local shadows the field of the
                // same name, which holds this login's own category.
                String category = checkSubscriberLoginResponse.getResponse();
                if (category.contains(",")) {
                    // Worked example: "1,4" splits to [1, 4], which contains "1", so the login
                    // proceeds; "2,4" does not, so the refusal shows. Entries match exactly, so "
                    // 1" with a space would not count as "1".
                    if (!Arrays.asList(checkSubscriberLoginResponse.getResponse().split(",")).contains(this.category)) {
                        if (this.category.equals("1")) {
                            ProgressUtil.showAlert(this.loginScreen, this.loginScreen.getString(R.string.info), "You are not authorized to login", this.loginScreen, false);
                            return;
                        } else if (this.category.equals("2")) {
                            ProgressUtil.showAlert(this.loginScreen, this.loginScreen.getString(R.string.info), "You don't have access to Login with Office 365. Please contact your administrator", this.loginScreen, false);
                            return;
                        } else {
                            if (this.category.equals("4")) {
                                ProgressUtil.showAlert(this.loginScreen, this.loginScreen.getString(R.string.info), "You don't have access to Login with Google. Please contact your administrator", this.loginScreen, false);
                                return;
                            }
                            return;
                        }
                    }
                } else if (!category.equals(this.category)) {
                    // A single value must equal the category exactly; "2" against "1" refuses.
                    // These alerts use string resources, while the list branch above uses inline
                    // texts.
                    if (this.category.equals("1")) {
                        ProgressUtil.showAlert(this.loginScreen, this.loginScreen.getString(R.string.info), this.loginScreen.getString(R.string.you_are_not_authorized_to_login), this.loginScreen, false);
                        return;
                    } else if (this.category.equals("2")) {
                        ProgressUtil.showAlert(this.loginScreen, this.loginScreen.getString(R.string.info), this.loginScreen.getString(R.string.you_don_t_have_access_to_login_with_office_365_please_contact_your_administrator), this.loginScreen, false);
                        return;
                    } else {
                        if (this.category.equals("4")) {
                            ProgressUtil.showAlert(this.loginScreen, this.loginScreen.getString(R.string.info), this.loginScreen.getString(R.string.you_don_t_have_access_to_login_with_google_please_contact_your_administrator), this.loginScreen, false);
                            return;
                        }
                        // Any other category returns without an alert, leaving the screen unlocked
                        // and nothing shown.
                        return;
                    }
                }
                // Reached only when the category is allowed; e-mail, password, a null basicAuth
                // and "1" go on to the shared login path.
                Login.proceedWithLogin(this.loginScreen, this.email, this.password, this.basicAuth, this.category);
            } else {
                // isSuccess false shows the server message, or a fixed invalid-email text when
                // that message is empty.
                if (!message.equals("")) {
                    ProgressUtil.showAlert(this.loginScreen, this.loginScreen.getString(R.string.info), message, this.loginScreen, false);
                } else {
                    ProgressUtil.showAlert(this.loginScreen, this.loginScreen.getString(R.string.info), this.loginScreen.getString(R.string.the_email_id_entered_is_invalid), this.loginScreen, false);
                }
            }
        } else {
            // Non-success replies go to UiUtils.handleErrorResponse with the status and body text,
            // or the IOException message when the body cannot be read.
            String errorBody; try { errorBody = response.errorBody().string(); } catch (IOException e) { errorBody = e.getMessage(); }
            UiUtils.handleErrorResponse(response.code(), this.loginScreen, errorBody);
        }
    }

    @Override
    public final void onFailure(Call<CheckSubscriberLoginResponse> call, Throwable throwable) {
        // Same cleanup as onResponse, then a generic server error alert; the login does not
        // proceed.
        this.loginScreen.hideProgressDialog();
        this.loginScreen.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        UiUtils.showAlertDialog(this.loginScreen, this.loginScreen.getString(R.string.info), this.loginScreen.getString(R.string.error_for_server_all), false);
    }
}
