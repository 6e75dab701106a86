/*
 * An activity where a signed-in user changes their password. On creation it registers with the
 * EventBus, shows a progress bar, blocks touches and fetches the password policy for the stored
 * email. The policy decides which requirement hints appear and sets the minimum and maximum
 * lengths. Text watchers on the new and confirm fields colour those hints and manage a mismatch
 * error, and a focus listener fills in the length texts. Save checks the fields locally, then
 * posts a ChangePasswordRequest; on success, a dialog restarts the app at PreLoginActivity with
 * the task cleared. EventBus subscribers handle the same two results when they arrive as events,
 * plus a generic error event.
 */
package com.dalvetix.emSigner.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.addattachment.model.ChangePasswordSettingsResponse;
import com.dalvetix.emSigner.base.addattachment.model.PasswordRoot;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.ChangePasswordRoot;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.retrofit.ChangePasswordRequest;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.StringConstants;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChangePassword extends AppCompatActivity {

    MaterialButton save_btn;
    TextInputLayout changepassword_oldpassword_til;
    TextInputLayout changepassword_newpassword_til;
    TextInputLayout changepassword_confirmpassword_til;
    TextInputEditText old_password_et, new_password_et, confirm_password_et;
    TextView has_atleast_1_upper, has_atleast_1_lower, has_atleast_1_number, has_atleast_1_symbol, max_length, minimum_length;
    /**
     * Policy flags, set to true only when the fetched policy requires that character class and
     * never set back to false here. The watcher and focus listener read them to decide which hints
     * to show and colour.
     */
    boolean is_lower, is_upper, is_number, is_symbol;
    /**
     * Created on demand by UiUtils.showProgressBar and then reused by later requests instead of
     * being recreated.
     */
    protected ProgressBar progressBar;
    /**
     * Length limits kept as the strings the server sent, and null until a policy arrives. The
     * new-password watcher parses them with Integer.parseInt on every keystroke, so a non-numeric
     * value would throw there.
     */
    private String minnumbers, maxnumbers;

    /**
     * The null check lets any completion path call this whether or not a bar has been created yet.
     */
    public final void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it may touch views. It handles a
     * change-password result delivered through the bus the same way the direct Retrofit callback
     * in the save handler does. Clearing FLAG_NOT_TOUCHABLE gives input back to the window that
     * was blocked while the request ran.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangePasswordEvent(Events.ChangePasswordEvent changePasswordEvent) {
        hideProgress();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ChangePasswordRoot changePasswordRoot = changePasswordEvent.changePasswordRoot;
        if (changePasswordRoot.isSuccess) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ChangePassword.this, R.style.AppCompatAlertDialogStyle);
            alertDialog.setCancelable(false);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.titlebar, null);
            TextView textView = dialogView.findViewById(R.id.custom_title);
            textView.setText(getString(R.string.success));
            alertDialog.setCustomTitle(dialogView);
            alertDialog.setCancelable(false);
            // Only the first entry of messages is shown, as the success text.
            alertDialog.setMessage(changePasswordEvent.changePasswordRoot.messages.get(0));
            alertDialog.setPositiveButton(getString(android.R.string.ok), (dialog, which) -> {
                Intent intent = new Intent(ChangePassword.this, PreLoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
                // Back from the pre-login screen cannot return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            });
            AlertDialog myDialog = alertDialog.create();
            myDialog.show();
            // The colour is set after show() because the positive button view is available only
            // once the dialog has been shown.
            myDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));

        } else {
            // When the result is not a success, the server's first message is used if it is
            // non-null and non-empty; otherwise the generic something_went_wrong text is shown.
            if (changePasswordRoot.messages.get(0) != null && !changePasswordEvent.changePasswordRoot.messages.get(0).equals("")) {
                ProgressUtil.showDialogWithClose(ChangePassword.this, getString(R.string.info), changePasswordEvent.changePasswordRoot.messages.get(0), ChangePassword.this, false);
            } else {
                ProgressUtil.showDialogWithClose(ChangePassword.this, getString(R.string.info), getString(R.string.something_went_wrong), ChangePassword.this, false);
            }
        }
    }

    /**
     * Same method name as the handler above but a different parameter type; EventBus picks the
     * subscriber by event type, so each event reaches only its own overload. It applies a policy
     * exactly as the getPasswordSettings callback in onCreate does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangePasswordEvent(Events.PasswordSettingsEvent passwordSettingsEvent) {
        hideProgress();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        PasswordRoot passwordRoot = passwordSettingsEvent.root;
        if (passwordRoot.isSuccess) {

            ChangePasswordSettingsResponse response = passwordRoot.response;

            // A true flag both turns the rule on and shows its hint. A false flag leaves the
            // earlier state alone, so a later policy cannot switch a rule off.
            if (response.isPwdLowercase) {
                is_lower = true;
                has_atleast_1_lower.setVisibility(View.VISIBLE);
            }
            if (response.isPwdNumbers) {
                is_number = true;
                has_atleast_1_number.setVisibility(View.VISIBLE);
            }
            if (response.isPwdSpecialCharacters) {
                is_symbol = true;
                has_atleast_1_symbol.setVisibility(View.VISIBLE);
            }
            if (response.isPwdUppercase) {
                is_upper = true;
                has_atleast_1_upper.setVisibility(View.VISIBLE);
            }
            // A null limit leaves any earlier value and the hint's visibility unchanged.
            if (response.pwdMaxCharacters != null) {
                maxnumbers = response.pwdMaxCharacters;
                max_length.setVisibility(View.VISIBLE);
            }
            if (response.pwdMinCharacters != null) {
                minnumbers = response.pwdMinCharacters;
                minimum_length.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Views are bound before the policy request starts because its callback writes straight into
     * the hint views and the flag fields.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        // drop any earlier registration, then register with the event bus
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);

        changepassword_oldpassword_til = findViewById(R.id.changepassword_oldpassword_til);
        changepassword_newpassword_til = findViewById(R.id.changepassword_newpassword_til);
        changepassword_confirmpassword_til = findViewById(R.id.changepassword_confirmpassword_til);

        old_password_et = findViewById(R.id.changepassword_oldpassword_edt);
        new_password_et = findViewById(R.id.changepassword_newpassword_edt);
        confirm_password_et = findViewById(R.id.changepassword_confirmpassword_edt);

        save_btn = findViewById(R.id.changepassword_save_btn);
        has_atleast_1_upper = findViewById(R.id.has_atleast_1_upper);
        has_atleast_1_lower = findViewById(R.id.has_atleast_1_lower);
        has_atleast_1_number = findViewById(R.id.has_atleast_1_number);
        has_atleast_1_symbol = findViewById(R.id.has_atleast_1_symbol);
        max_length = findViewById(R.id.max_length);
        minimum_length = findViewById(R.id.minimum_length);

        // Reuses an existing bar if there is one; FLAG_NOT_TOUCHABLE then blocks all touches on
        // the window until a completion path clears it.
        if (progressBar == null) {
            progressBar = UiUtils.showProgressBar(ChangePassword.this);
        }
        progressBar.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Two fixed entries, SecretKey and AppName, passed with the request alongside the email;
        // the save handler builds the same map again.
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("SecretKey", StringConstants.HEADER_TOKEN);
        stringHashMap.put("AppName", "YOUR_APP_NAME");

        // The email saved in shared preferences picks whose password policy is fetched; the same
        // key supplies the email in the change request.
        String email = CustomSharedPreferences.getStringPref(ChangePassword.this, CustomSharedPreferences.SP_KEY.EMAIL);
        ApiClient.createService(ChangePassword.this).getPasswordSettings(stringHashMap, email).enqueue(new Callback<PasswordRoot>() {
            @Override
            public void onResponse(Call<PasswordRoot> call, Response<PasswordRoot> t) {
                // The touch block is not cleared here; FLAG_NOT_TOUCHABLE is passed to
                // BitmapTextHelper.validateResponse along with the response.
                hideProgress();

                if (BitmapTextHelper.validateResponse(ChangePassword.this, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, t)) {
                    PasswordRoot root = t.body();
                    // A null body skips the policy step without any message, so no hints become
                    // visible.
                    if (root != null) {

                        PasswordRoot passwordRoot = root;
                        if (passwordRoot.isSuccess) {

                            ChangePasswordSettingsResponse response = passwordRoot.response;

                            if (response.isPwdLowercase) {
                                is_lower = true;
                                has_atleast_1_lower.setVisibility(View.VISIBLE);
                            }
                            if (response.isPwdNumbers) {
                                is_number = true;
                                has_atleast_1_number.setVisibility(View.VISIBLE);
                            }
                            if (response.isPwdSpecialCharacters) {
                                is_symbol = true;
                                has_atleast_1_symbol.setVisibility(View.VISIBLE);
                            }
                            if (response.isPwdUppercase) {
                                is_upper = true;
                                has_atleast_1_upper.setVisibility(View.VISIBLE);
                            }
                            if (response.pwdMaxCharacters != null) {
                                maxnumbers = response.pwdMaxCharacters;
                                max_length.setVisibility(View.VISIBLE);
                            }
                            if (response.pwdMinCharacters != null) {
                                minnumbers = response.pwdMinCharacters;
                                minimum_length.setVisibility(View.VISIBLE);

                            }
                        }
                    }
                } else {
                    // errorBody().string() consumes the body, so it is read once; if reading
                    // fails, the IOException message is passed on instead.
                    String errorString; try { errorString = t.errorBody().string(); } catch (IOException e) { errorString = e.getMessage(); }
                    UiUtils.handleErrorResponse(t.code(), ChangePassword.this, errorString);
                }
            }

            @Override
            public void onFailure(Call<PasswordRoot> call, Throwable error) {
                // Reached on transport failures such as no connection; the window is made
                // touchable again and a generic server-error dialog is shown.
                hideProgress();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(ChangePassword.this, getString(R.string.info), getString(R.string.error_for_server_all), false);

            }
        });


        // Each keystroke in the confirm field hides all six requirement hints and sets the
        // mismatch error. The error is cleared only when the text equals the current new password.
        // Example: new password "Abc1!" with confirm "Abc1" keeps the error, and typing "!" clears
        // it. Editing the new-password field later does not re-run this check.
        confirm_password_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                has_atleast_1_upper.setVisibility(View.GONE);
                has_atleast_1_lower.setVisibility(View.GONE);
                has_atleast_1_number.setVisibility(View.GONE);
                minimum_length.setVisibility(View.GONE);
                has_atleast_1_symbol.setVisibility(View.GONE);
                max_length.setVisibility(View.GONE);
                changepassword_confirmpassword_til.setError("Please make sure the new password and confirm password fields match");
                String newpassword = BitmapTextHelper.textOf(new_password_et);
                if (s.toString().equals(newpassword)) {
                    changepassword_confirmpassword_til.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Recolours every active hint on each change: green when the rule holds and red when it
        // does not.
        new_password_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String password = s.toString();

                // An emptied field shows again every hint the policy turned on, undoing the hiding
                // done by the confirm watcher.
                if (password.length() == 0) {

                    if (is_lower) {
                        has_atleast_1_lower.setVisibility(View.VISIBLE);
                    }
                    if (is_upper) {
                        has_atleast_1_upper.setVisibility(View.VISIBLE);
                    }
                    if (minnumbers != null && minnumbers.length() > 0) {
                        minimum_length.setVisibility(View.VISIBLE);
                    }
                    if (maxnumbers != null && maxnumbers.length() > 0) {
                        max_length.setVisibility(View.VISIBLE);
                    }
                    if (is_symbol) {
                        has_atleast_1_symbol.setVisibility(View.VISIBLE);
                    }
                    if (is_number) {
                        has_atleast_1_number.setVisibility(View.VISIBLE);
                    }

                    changepassword_confirmpassword_til.setError("");
                }

                // Green once the password has at least the minimum number of characters.
                if (minnumbers != null) {
                    // Example with minnumbers "8": "abc" has length 3 and turns the hint red;
                    // "abcdefgh" has length 8 and turns it green.
                    if (password.length() >= Integer.parseInt(minnumbers)) {
                        minimum_length.setTextColor(getColor(R.color.green));
                    } else if (password.length() == 0 || password.length() < Integer.parseInt(minnumbers)) {
                        minimum_length.setTextColor(getColor(R.color.red));
                    }
                }
                // The maximum hint is green for non-empty text within the limit, red
                // otherwise.
                if (password.length() > 0 && (maxnumbers == null || password.length() <= Integer.parseInt(maxnumbers))) {
                    // Example with maxnumbers "20": a 12-character password is green and a
                    // 21-character one is red. An empty field is always red, and with no limit any
                    // non-empty text is green.
                    max_length.setTextColor(getColor(R.color.green));
                } else {
                    max_length.setTextColor(getColor(R.color.red));
                }


                if (is_lower) {

                    // find() succeeds on any single ASCII lowercase letter anywhere in the text:
                    // "ABC1" is red and "aBC1" is green. The pattern is compiled again on each
                    // keystroke.
                    if (password.length() == 0 || !Pattern.compile("[a-z]").matcher(password).find()) {
                        has_atleast_1_lower.setTextColor(getColor(R.color.red));
                    } else {
                        has_atleast_1_lower.setTextColor(getColor(R.color.green));
                    }

                }
                if (is_upper) {
                    if (password.length() == 0 || !Pattern.compile("[A-Z]").matcher(password).find()) {
                        has_atleast_1_upper.setTextColor(getColor(R.color.red));
                    } else {
                        has_atleast_1_upper.setTextColor(getColor(R.color.green));
                    }

                }
                if (is_number) {

                    if (password.length() == 0 || !Pattern.compile("[0-9]").matcher(password).find()) {
                        has_atleast_1_number.setTextColor(getColor(R.color.red));
                    } else {
                        has_atleast_1_number.setTextColor(getColor(R.color.green));
                    }

                }
                if (is_symbol) {

                    // The class matches any character that is not an ASCII letter, digit or space.
                    // So "pass word" stays red, while "pass#word" and an accented letter both turn
                    // it green.
                    if (password.length() == 0 || !Pattern.compile("[^A-Za-z0-9 ]").matcher(password).find()) {
                        has_atleast_1_symbol.setTextColor(getColor(R.color.red));
                    } else {
                        has_atleast_1_symbol.setTextColor(getColor(R.color.green));
                    }

                }

            }

            public void afterTextChanged(Editable s) {

            }
        });
        // The length hint texts are filled in only here, when the new-password field gains or
        // loses focus. For a maxnumbers of "20", the hint reads "Maximum 20 characters in length".
        new_password_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs when the field gains focus and again when it loses focus. It only sets
                // texts and shows hints, never hides them, which brings back hints the confirm
                // watcher hid.
                if (maxnumbers != null && maxnumbers.length() != 0) {
                    max_length.setVisibility(View.VISIBLE);
                    max_length.setText("Maximum " + maxnumbers + " characters in length");
                }
                if (minnumbers != null && minnumbers.length() != 0) {
                    minimum_length.setVisibility(View.VISIBLE);
                    minimum_length.setText("Minimum " + minnumbers + " characters in length");
                }

                // Each character-class hint is shown only if the policy turned that rule on.
                if (is_upper) {
                    has_atleast_1_upper.setVisibility(View.VISIBLE);
                }
                if (is_lower) {
                    has_atleast_1_lower.setVisibility(View.VISIBLE);
                }
                if (is_number) {
                    has_atleast_1_number.setVisibility(View.VISIBLE);
                }
                if (is_symbol) {
                    has_atleast_1_symbol.setVisibility(View.VISIBLE);
                }
            }
        });

        // Checks run in a fixed order and stop at the first failure: old password empty, new
        // password empty, new equal to old, then confirm not matching. Only then is the network
        // request sent.
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String oldpwd = old_password_et.getText().toString();
                String newpwd = new_password_et.getText().toString();
                String confirmpwd = confirm_password_et.getText().toString();

                if (oldpwd.length() == 0) {
                    changepassword_oldpassword_til.setError(StringConstants.OLD_PWD);
                    return;
                } else {
                    changepassword_oldpassword_til.setError(null);
                }
                if (newpwd.length() == 0) {
                    changepassword_newpassword_til.setError(StringConstants.NEW_PWD);
                    return;
                } else {
                    changepassword_newpassword_til.setError(null);
                    // The confirm error is cleared here as well, so a stale mismatch error from
                    // the watcher does not stay shown once the new password is filled in.
                    changepassword_confirmpassword_til.setError(null);
                }
                // The comparison is exact and case-sensitive, so "Secret1" and "secret1" count as
                // different passwords.
                if (newpwd.equals(oldpwd)) {
                    ProgressUtil.showDialogWithClose(ChangePassword.this, getResources().getString(R.string.error), getString(R.string.new_password_shouldnot_match_with_old_password), ChangePassword.this, false);
                    return;
                }

                if (!newpwd.equals(confirmpwd)) {
                    ProgressUtil.showDialogWithClose(ChangePassword.this, getResources().getString(R.string.error), getString(R.string.confirm_password_and_new_password_should_be_same), ChangePassword.this, false);
                    return;
                }

                // Only the email, the current password and the new password go into the request;
                // the confirm text is checked locally and never sent.
                String emailID = CustomSharedPreferences.getStringPref(ChangePassword.this, CustomSharedPreferences.SP_KEY.EMAIL);
                if (progressBar == null) {
                    progressBar = UiUtils.showProgressBar(ChangePassword.this);
                }
                progressBar.setVisibility(View.VISIBLE);
                // Blocks touches again for the request; both callbacks below clear the flag first
                // thing.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                HashMap<String, String> stringHashMap = new HashMap<>();
                stringHashMap.put("SecretKey", StringConstants.HEADER_TOKEN);
                stringHashMap.put("AppName", "YOUR_APP_NAME");

                ChangePasswordRequest request = new ChangePasswordRequest();
                request.setEmailId(emailID);
                request.setCurrentPassword(oldpwd);
                request.setNewPassword(newpwd);

                ApiClient.createService(ChangePassword.this).getChangePassword(stringHashMap, request).enqueue(new Callback<ChangePasswordRoot>() {
                    @Override
                    public void onResponse(Call<ChangePasswordRoot> call, Response<ChangePasswordRoot> t) {
                        hideProgress();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        // successful HTTP response
                        if (t.isSuccessful()) {

                            // The body is used directly after an HTTP success; the dialog flow
                            // matches onChangePasswordEvent above.
                            ChangePasswordRoot root = t.body();
                            if (root.isSuccess) {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ChangePassword.this, R.style.AppCompatAlertDialogStyle);
                                alertDialog.setCancelable(false);
                                LayoutInflater inflater = getLayoutInflater();
                                View dialogView = inflater.inflate(R.layout.titlebar, null);
                                TextView textView = dialogView.findViewById(R.id.custom_title);
                                textView.setText(getString(R.string.success));
                                alertDialog.setCustomTitle(dialogView);
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage(root.messages.get(0));
                                // Tapping OK is the only way to close this dialog, since it cannot
                                // be cancelled; it clears the task and opens PreLoginActivity.
                                alertDialog.setPositiveButton(getString(android.R.string.ok), (dialog, which) -> {
                                    Intent intent = new Intent(ChangePassword.this, PreLoginActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                });
                                AlertDialog myDialog = alertDialog.create();
                                myDialog.show();
                                myDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));

                            } else {
                                if (root.messages.get(0) != null && !root.messages.get(0).equals("")) {
                                    ProgressUtil.showDialogWithClose(ChangePassword.this, getString(R.string.info), root.messages.get(0), ChangePassword.this, false);
                                } else {
                                    ProgressUtil.showDialogWithClose(ChangePassword.this, getString(R.string.info), getString(R.string.something_went_wrong), ChangePassword.this, false);
                                }

                            }
                        } else {
                            // The HTTP error path passes the status code and the body text to
                            // UiUtils.handleErrorResponse, which decides what to show.
                            hideProgress();
                            String errorString; try { errorString = t.errorBody().string(); } catch (IOException e) { errorString = e.getMessage(); }
                            UiUtils.handleErrorResponse(t.code(), ChangePassword.this, errorString);
                        }
                    }

                    @Override
                    public void onFailure(Call<ChangePasswordRoot> call, Throwable error) {
                        // Transport failure: input is restored and the same generic server-error
                        // dialog as the policy request is shown.
                        hideProgress();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        UiUtils.showAlertDialog(ChangePassword.this, getString(R.string.info), getString(R.string.error_for_server_all), false);
                    }
                });
            }
        });
    }

    /**
     * Unregistering matches the register call in onCreate and stops the bus from delivering events
     * to, or holding on to, a destroyed activity.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The activity, title, message and isOpen flag all come from the event itself, so the dialog
     * is attached to the activity the event names, not necessarily this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvents(Events.ErrorEvents errorEvents) {
        hideProgress();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ProgressUtil.showDialogWithClose(errorEvents.activity, errorEvents.title, errorEvents.msg, errorEvents.activity, errorEvents.isOpen);

    }

    /**
     * When the two fields match on resume, including when both are empty the first time the screen
     * shows, the confirm error is set to an empty string.
     */
    @Override
    public final void onResume() {
        super.onResume();
        String newpassword = new_password_et.getText().toString();
        String confirmpassword = confirm_password_et.getText().toString();
        if (newpassword.equals(confirmpassword)) {
            changepassword_confirmpassword_til.setError("");
        }
    }
}
