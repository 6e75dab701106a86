package com.dalvetix.emSigner.common.networks;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.common.models.UpdateResponse;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.retrofit.ServiceApi;
import com.dalvetix.emSigner.utils.AppConstants;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a fresh OkHttp and Retrofit client on every call, separate from ApiClient, and asks the
 * update check's address: the UPDATE_CHECK_URL setting, or ServiceApi.UPDATE_URL when it is empty.
 */
public class PlayStoreCheckAPI {

    private Activity context;

    public PlayStoreCheckAPI(Activity context) {
        this.context = context;
    }

    /**
     * for play store update check
     */
    public void checkForUpdate() {
        // Touches stay blocked from here until onResponse or onFailure runs; onResponse clears
        // the flag whether or not the call succeeded.
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        HashMap<String, String> map = new HashMap<>();
        // Asks caches along the way not to answer the update check from a stored copy.
        map.put("Cache-Control", "no-cache");

        ServiceApi apiInterface = null;
        // Client
        String baseUrl = AppConstants.A_BASE_URL;

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // set your desired log level
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        logging.setLevel(level);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        clientBuilder.connectTimeout(60, unit);
        clientBuilder.readTimeout(60, unit);
        clientBuilder.writeTimeout(60, unit);
        clientBuilder.addInterceptor(logging);
        OkHttpClient okHttpClient = clientBuilder.build();

        // Adapter
        String URL = "";
        // Only a base URL with the staging prefix selects the staging API; every other value goes
        // to the production host.
        if (AppConstants.A_BASE_URL.startsWith("https://staging.example/")) {
            URL = "https://staging.example/api/";
        } else {
            URL = "https://api.example/api/";
        }
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(new Gson()));
        // Both URLs end in "/", which Retrofit requires of a base URL.
        retrofitBuilder.baseUrl(URL);
        retrofitBuilder.client(okHttpClient);
        Retrofit client = retrofitBuilder.build();
        apiInterface = client.create(ServiceApi.class);
        String updateUrl = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.UPDATE_CHECK_URL);
        apiInterface.updateURL(updateUrl.isEmpty() ? ServiceApi.UPDATE_URL : updateUrl, map).enqueue(new Callback<UpdateResponse>() {
            @Override
            public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // Nothing is posted when the call did not succeed, so subscribers only hear of
                // results that pass that check.
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new Events.UpdateResponseEvent(response.body()));
                }
            }

            @Override
            public void onFailure(Call<UpdateResponse> call, Throwable t) {
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
            }
        });
    }
}
