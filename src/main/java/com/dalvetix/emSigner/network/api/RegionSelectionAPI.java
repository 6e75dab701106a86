/*
 * Fetches the region list from the server and posts it on the default EventBus as a RegionEvent.
 * No stored auth token is sent; the request carries a fixed map built inside the method. The
 * window is made untouchable before the call. On failure the flag is cleared directly. On a
 * response the flag is handed to BitmapTextHelper.checkResponse instead, and its boolean result
 * chooses between posting the event and showing the error.
 */
package com.dalvetix.emSigner.network.api;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.RegionRoot;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.StringConstants;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.HashMap;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;
import org.greenrobot.eventbus.EventBus;

public class RegionSelectionAPI {

    /**
     * Package-private, so other classes in this package can read or replace the activity.
     */
    Activity mActivity;

    public RegionSelectionAPI(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public final void loadRegions() {
        mActivity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // The map given to getRegions holds a SecretKey taken from StringConstants and a fixed
        // AppName value.
        HashMap<String, String> mapToken = new HashMap<>();
        mapToken.put("SecretKey", StringConstants.HEADER_TOKEN);
        mapToken.put("AppName", "EmsignerMobileApp");
        ApiClient.createService(mActivity)
                .getRegions(mapToken)
                .enqueue(new Callback<RegionRoot>() {
                    @Override
                    public void onResponse(Call<RegionRoot> call, Response<RegionRoot> response) {
                        // This callback does not call clearFlags itself; a false result sends the
                        // status code and error text to UiUtils.handleErrorResponse.
                        if (BitmapTextHelper.checkResponse(mActivity, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, response)) {
                            EventBus.getDefault().post(new Events.RegionEvent(response.body()));
                        } else {
                            // If reading the error body throws, the exception message is shown
                            // instead.
                            String msg; try { msg = response.errorBody().string(); } catch (IOException e) { msg = e.getMessage(); }
                            UiUtils.handleErrorResponse(response.code(), mActivity, msg);
                        }
                    }

                    @Override
                    public void onFailure(Call<RegionRoot> call, Throwable t) {
                        // Failures never reach checkResponse, so the flag is cleared here before
                        // the generic server-error alert.
                        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        UiUtils.showAlertDialog(mActivity, mActivity.getString(R.string.info), mActivity.getString(R.string.error_for_server_all), false);
                    }
                });
    }
}
