/*
 * Runs once the device token task finishes. On success it locks the screen, builds a login request
 * from the saved e-mail and the password field, and attaches headers that carry the token as
 * DeviceId plus, by category, a provider access key. It then sends the request asynchronously to
 * the login API, whose reply LoginApiCallback handles. On failure it only shows an alert.
 */
package com.dalvetix.emSigner.login.view;

import android.view.WindowManager;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.retrofit.login.LoginRequest;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.StringConstants;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

/**
 * Callback triggered when the device token is retrieved.
 * Proceeds to call the login API.
 */
class FirebaseTokenCompleteListener implements OnCompleteListener<String> {

    /** Captured: accessToken. */
    private final String basicAuth;
    /** Captured: accountType. */
    private final String category;
    /** Captured: login email. */
    private final String email;
    /** Captured: login password. */
    private final String password;
    private final Login loginScreen;

    /**
     * The email and password given here are stored, but onComplete takes the user name from saved
     * preferences and the password from the password field.
     */
    public FirebaseTokenCompleteListener(Login loginScreen, String email, String password, String basicAuth, String category) {
        this.loginScreen = loginScreen;
        this.email = email;
        this.password = password;
        this.basicAuth = basicAuth;
        this.category = category;
    }

    @Override
    public final void onComplete(Task<String> task) {
        // A failed token task shows the Firebase error alert and returns before the screen is
        // locked, so no login call is made and input stays enabled.
        if (!task.isSuccessful()) {
            ProgressUtil.showAlert(this.loginScreen, this.loginScreen.getString(R.string.info), this.loginScreen.getString(R.string.firebase_error), this.loginScreen, false);
            return;
        }
        String deviceId = task.getResult();
        this.loginScreen.pwTIL.setErrorEnabled(false);
        // Touches stay blocked and the progress dialog stays up until LoginApiCallback clears the
        // flag and hides the dialog in onResponse or onFailure.
        this.loginScreen.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        this.loginScreen.showProgressDialog();
        LoginRequest request = new LoginRequest();
        request.setUserName(CustomSharedPreferences.getStringPref(this.loginScreen, CustomSharedPreferences.SP_KEY.EMAIL));
        request.setPassword(this.loginScreen.pwdET.getText().toString());
        HashMap<String, String> headers = new HashMap<>();
        headers.put("SecretKey", StringConstants.HEADER_TOKEN);
        headers.put("AppName", "EmsignerMobileApp");
        headers.put("DeviceId", deviceId);
        // Example: category "2" sends basicAuth as MicrosoftAccesskey, "4" as GoogleAccesskey;
        // "1", as passed from SubscriberCheckCallback, adds no access key header at all.
        if (this.category.equals("2")) {
            headers.put("MicrosoftAccesskey", this.basicAuth);
        } else if (this.category.equals("4")) {
            headers.put("GoogleAccesskey", this.basicAuth);
        }
        // The request object is handed to the callback so it can read back the user name and
        // password after the reply arrives.
        ApiClient.createService(this.loginScreen).userLogin(headers, request).enqueue(new LoginApiCallback(this.loginScreen, request));
    }
}
