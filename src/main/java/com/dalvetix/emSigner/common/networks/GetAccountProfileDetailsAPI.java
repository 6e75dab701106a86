/*
 * Fetches the signed-in account's profile through the ApiClient service and keeps the result in
 * one shared instance. getInstance creates that instance or points it at a newer Activity.
 * fetchAccountProfile sends the request with the stored auth token. Its callback records that a
 * response arrived and stores the profile when the body reports success. It also posts a
 * GetProfileDetailsEvent to the default EventBus. HTTP error statuses go to
 * UiUtils.handleErrorResponse, and network failures show an alert dialog on the current Activity.
 */
package com.dalvetix.emSigner.common.networks;

import android.view.WindowManager;
import android.app.Activity;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.ProfileDetailsResponse;
import com.dalvetix.emSigner.models.ProfileDetailsRoot;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.HashMap;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;
import unnamed.BitmapTextHelper;

public class GetAccountProfileDetailsAPI {


    private Activity context;
    /**
     * Shared instance behind getInstance; it is public and static, so other code can also read or
     * replace it directly.
     */
    public static GetAccountProfileDetailsAPI instance = null;
    /**
     * Starts false and is set true by any response, whatever its HTTP status, so an error status
     * also stops later fetches.
     */
    private boolean isDataFetched;
    /**
     * Profile from the last response whose body had isSuccess true; it stays null until then and
     * is not cleared by later failures.
     */
    private ProfileDetailsResponse profileDetails;

    public GetAccountProfileDetailsAPI(Activity act) {
        this.context = act;
    }

    /**
     * The latest non-null Activity passed is kept by the instance; later calls return the same
     * object and use act for requests and dialogs.
     */
    public static GetAccountProfileDetailsAPI getInstance(Activity act) {
        if (instance == null)
            instance = new GetAccountProfileDetailsAPI(act);
        else if (act != null)
            instance.context = act;
        return instance;
    }

    public final void fetchAccountProfile() {
        // A repeat call after a response does nothing; only the onFailure path resets the flag,
        // so a later call can try again.
        if (!isDataFetched) {
            // The Authorization header carries the token saved in CustomSharedPreferences under
            // AUTH_TOKEN.
            HashMap<String, String> map = BitmapTextHelper.createHeaderMap("Authorization",
                    CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
            ApiClient.createService(context).accountProfile(map).enqueue(new Callback<ProfileDetailsRoot>() {
                @Override
                public void onResponse(Call<ProfileDetailsRoot> call, Response<ProfileDetailsRoot> response) {
                    // Clears the window's FLAG_NOT_TOUCHABLE, although fetchAccountProfile itself
                    // never sets it.
                    context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    setDataFetched(true);
                    ProfileDetailsRoot loginStatusRoot;
                    if (response.isSuccessful()) {
                        loginStatusRoot = response.body();
                        if (loginStatusRoot != null && loginStatusRoot.isSuccess) {
                            setProfileDetails(loginStatusRoot.response);
                        }
                        // Posted for every successful HTTP status, even when the body is null or
                        // isSuccess is false, so subscribers must check the root themselves.
                        EventBus.getDefault().post(new Events.GetProfileDetailsEvent(loginStatusRoot));
                    } else {
                        // If reading the error body throws, the exception's message is passed on
                        // as the error text.
                        String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                        UiUtils.handleErrorResponse(response.code(), context, error);

                    }
                }

                @Override
                public void onFailure(Call<ProfileDetailsRoot> call, Throwable t) {
                    setDataFetched(false);
                    UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
                }
            });
        }
    }

    public final boolean isDataFetched() {
        return this.isDataFetched;
    }

    public final void setDataFetched(boolean isDataFetched) {
        this.isDataFetched = isDataFetched;
    }

    public final ProfileDetailsResponse getProfileDetails() {
        return this.profileDetails;
    }

    public final void setProfileDetails(ProfileDetailsResponse profileDetails) {
        this.profileDetails = profileDetails;
    }
}
