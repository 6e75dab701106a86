/*
 * Starts a Peruri signing session for the signed-in user and reports the outcome asynchronously.
 * initPeruri blocks touches on the PDF screen, sends the email and password with the stored auth
 * token as the Authorization header, and leaves the result to Retrofit's callback. A successful
 * response is posted on the default EventBus as an InitPeruriResponseEvent for whichever
 * subscriber listens, an HTTP error goes to the shared error handler, and a transport failure ends
 * in an info alert.
 */
package com.dalvetix.emSigner.dashboard.network.api;

import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.dashboard.model.peruri.InitPeruriResponse;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.retrofit.peruriSign.InitiatePeruriSignRequest;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.HashMap;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;
import org.greenrobot.eventbus.EventBus;

public class PeruriSigningAPI {

    public final void initPeruri(BaseShowPdf showPdf, String email, String password){

        // The window ignores touches from here until a callback runs; onFailure clears the flag
        // itself before showing its alert.
        showPdf.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        HashMap<String, String> headers = BitmapTextHelper.hashMapOf("Authorization", com.dalvetix.emSigner.utils.CustomSharedPreferences.getStringPref(showPdf,
                com.dalvetix.emSigner.utils.CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        InitiatePeruriSignRequest initiatePeruriSignRequest= new InitiatePeruriSignRequest();
        initiatePeruriSignRequest.emailId=email;
        initiatePeruriSignRequest.Password=password;
        ApiClient.createService(showPdf).initiatePeruriSign(headers, initiatePeruriSignRequest)
                .enqueue(new Callback<InitPeruriResponse>() {
                    @Override
                    public void onResponse(Call<InitPeruriResponse> call, Response<InitPeruriResponse> response) {
                        // The activity and the touch-block flag are handed to the success check
                        // together with the response.
                        if (BitmapTextHelper.isSuccessful(showPdf, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, response)) {
                            EventBus.getDefault().post(new Events.InitPeruriResponseEvent(response.body()));
                        } else {
                            // If the error body cannot be read, the IOException message is passed
                            // on in its place.
                            String errorBody; try { errorBody = response.errorBody().string(); } catch (IOException e) { errorBody = e.getMessage(); }
                            com.dalvetix.emSigner.utils.UiUtils.handleErrorResponse(response.code(), showPdf, errorBody);
                        }
                    }

                    @Override
                    public void onFailure(Call<InitPeruriResponse> call, Throwable e) {
                        showPdf.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        UiUtils.showAlertDialog(showPdf, showPdf.getString(R.string.info), showPdf.getString(R.string.error_for_server_all), false);
                    }
                });
    }
}
