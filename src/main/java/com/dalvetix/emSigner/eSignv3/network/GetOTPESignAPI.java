/*
 * Requests an eSign OTP for a transaction over Retrofit, sending the stored auth token as the
 * Authorization header. A reply that succeeds with its success flag set goes to the IGetOTP
 * listener. A reply that succeeds without the flag shows an info dialog with the server's first
 * message, or a generic one. A non-2xx status goes to UiUtils.handleErrorResponse, and a transport
 * failure shows a fixed server-error alert.
 */
package com.dalvetix.emSigner.eSignv3.network;

import android.app.Activity;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.eSignv3.listener.IGetOTP;
import com.dalvetix.emSigner.eSignv3.model.GetOtpResponse;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;

public class GetOTPESignAPI {

    public GetOTPESignAPI() {
    }

    /**
     * The listener is used without a null check and is called only on full success. Every other
     * path ends in a dialog on context, so the caller gets no callback when the request fails.
     */
    public final void requestOtp(Activity context, String authId, String transactionNumber, String otpType, IGetOTP listener ) {
        CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.SELECTED_REGION);

        // The Authorization header value is the auth token read from shared preferences under
        // AUTH_TOKEN.
        HashMap<String, String> headers = BitmapTextHelper.createHeaderMap("Authorization", CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));

        // The call is enqueued asynchronously. By default on Android, Retrofit delivers onResponse
        // and onFailure on the main thread, and the dialogs shown below need that thread.
        ApiClient.createService(context).getOtpEsign(headers, transactionNumber, authId, otpType).enqueue(new Callback<Root<GetOtpResponse>>() {


            @Override
            public void onResponse(Call<Root<GetOtpResponse>> call, Response<Root<GetOtpResponse>> response) {
                // isSuccessful holds only for HTTP statuses 200 to 299, so a 401 or 500 goes to
                // the else branch.
                if (response.isSuccessful()) {
                    Root<GetOtpResponse> root = response.body();
                    if (root.isSuccess) {
                        listener.onOtpResponse(root);
                    } else {
                        // The server text is shown only when the list is non-null and non-empty
                        // and its first entry is non-null and non-empty. For example, ["Invalid
                        // transaction"] shows that text, while [""] or an empty list shows the
                        // generic something_went_wrong string.
                        if (root.messages!= null && !root.messages.isEmpty() && root.messages.get(0) != null && !root.messages.get(0).isEmpty()) {
                            ProgressUtil.showDialogWithClose(context, context.getString(R.string.info), root.messages.get(0), context,false);
                        } else {
                            ProgressUtil.showDialogWithClose(context, context.getString(R.string.info), context.getString(R.string.something_went_wrong), context,false);
                        }
                    }
                } else {

                    // The HTTP status code decides which message handleErrorResponse shows for the
                    // failed call.
                    int errorCode = response.code();
                    // The error body is read as text. If that read throws an IOException, the
                    // exception's message is passed on in its place.
                    String errorMessage; try { errorMessage = response.errorBody().string(); } catch (IOException e) { errorMessage = e.getMessage(); }

                    // Pass the errorCode to the handleErrorResponse method
                    UiUtils.handleErrorResponse(errorCode, context, errorMessage);
                }
            }

            @Override
            public void onFailure(Call<Root<GetOtpResponse>> call, Throwable t) {
                // onFailure covers cases such as no connection, a timeout or a reply that cannot
                // be converted. It shows a fixed alert built from string resources and never calls
                // the listener.
                UiUtils.showAlertDialog(context,context.getString(R.string.info),context.getString(R.string.error_for_server_all),false);
            }

        });
    }


}
