/*
 * Fetches the list of HSM certificates available to the signed-in user and blocks touch on the
 * held Activity while the call is queued. The two booleans given to loadHsmCertificates are not
 * sent to the server. They are carried unchanged into the HSMCertificatesEvent posted on the
 * default EventBus, so subscribers know how to continue with the list. Non-2xx responses go to the
 * shared error handler, and transport failures clear the touch block and show a generic dialog.
 */
package com.dalvetix.emSigner.normalworkflow.network;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.HSMCertificatesResponse;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;
import org.greenrobot.eventbus.EventBus;

public class GetHSMCertificates {

    /**
     * This Activity's window gets the touch block and hosts any error dialog; it is set once, in
     * the constructor.
     */
    private Activity context;

    public GetHSMCertificates(Activity activity) {
        this.context = activity;
    }

    public final void loadHsmCertificates(boolean isLocationEnabled, boolean isPinRequired) {
        // Block touch input while the request is running
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        HashMap headers = BitmapTextHelper.createHeaderMap("Authorization", CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        ApiClient.createService(context).getHSMCertificateList(headers).enqueue(new Callback<Root<List<HSMCertificatesResponse>>>() {
            @Override
            public void onResponse(Call<Root<List<HSMCertificatesResponse>>> call, Response<Root<List<HSMCertificatesResponse>>> response) {
                // Any 2xx status counts as success, and the body is posted as it is, even when it
                // is null for an empty response.
                if (response.isSuccessful()) {
                    // The event takes the PIN flag before the location flag, which is the reverse
                    // of this method's parameter order.
                    EventBus.getDefault().post(new Events.HSMCertificatesEvent<>(response.body(), isPinRequired, isLocationEnabled));
                } else {
                    // If the error body cannot be read, the exception message is passed to the
                    // handler instead.
                    String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), getContext(GetHSMCertificates.this), error);
                }
            }

            @Override
            public void onFailure(Call<Root<List<HSMCertificatesResponse>>> call, Throwable t) {
                // On a transport failure the touch block is lifted before the generic server-error
                // dialog is shown.
                getContext(GetHSMCertificates.this).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(getContext(GetHSMCertificates.this), getContext(GetHSMCertificates.this).getString(R.string.info), getContext(GetHSMCertificates.this).getString(R.string.error_for_server_all), false);
            }
        });
    }

    /**
     * Static accessor that lets the anonymous callback reach the private Activity of the enclosing
     * instance.
     */
    public static Activity getContext(GetHSMCertificates getHSMCertificates) {
        return getHSMCertificates.context;
    }

}
