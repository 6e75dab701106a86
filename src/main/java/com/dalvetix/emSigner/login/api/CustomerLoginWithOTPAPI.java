/*
 * Sends the email and OTP for login, with two fixed headers. Window touches are blocked until
 * CustomerLoginWithOTPCallback receives the reply. The static getContext accessor gives that
 * callback the activity it needs to unblock the window and show errors.
 */
package com.dalvetix.emSigner.login.api;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.retrofit.login.LoginWithOTPRequest;
import com.dalvetix.emSigner.utils.StringConstants;

import java.util.HashMap;

public class CustomerLoginWithOTPAPI {

    private Activity context;

    public CustomerLoginWithOTPAPI(Activity context) {
        this.context = context;
    }

    public static Activity getContext(CustomerLoginWithOTPAPI api) {
        return api.context;
    }

    public void loginWithOtp(String email, String otp) {
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams
                .FLAG_NOT_TOUCHABLE);

        // The SecretKey value comes from StringConstants. AppName is a fixed literal.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("SecretKey", StringConstants.HEADER_TOKEN);
        headers.put("AppName", "EmsignerMobileApp");
        LoginWithOTPRequest request = new LoginWithOTPRequest();
        // Always sent as false from this screen.
        request.IsCustomerUser = false;
        request.EmailId = email;
        request.OTP = otp;
        // The callback keeps this API object so it can reach the activity through getContext.
        ApiClient.createService(context).loginWithOTP(headers, request).enqueue(new
                CustomerLoginWithOTPCallback(this));
    }



}
