/*
 * createService builds a fresh OkHttp client and Retrofit instance on each call and returns a
 * ServiceApi. Requests use 60-second timeouts and Gson for JSON, with bodies logged in debug
 * builds only. The base URL comes from the saved region preference, falling back to
 * AppConstants.A_BASE_URL.
 */
package com.dalvetix.emSigner.retrofit;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dalvetix.emSigner.BuildConfig;
import com.dalvetix.emSigner.utils.AppConstants;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static ServiceApi createService(Activity context) {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Bodies carry credentials and tokens, so they are logged in debug builds only
        HttpLoggingInterceptor.Level level = BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        httpLoggingInterceptor.setLevel(level);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Connect, read and write are each limited to 60 seconds separately, not as one total.
        clientBuilder.connectTimeout(60, unit);
        clientBuilder.readTimeout(60, unit);
        clientBuilder.writeTimeout(60, unit);
        // Added as an application interceptor, so each call is logged once, whatever redirects or
        // retries happen below it.
        clientBuilder.addInterceptor(httpLoggingInterceptor);
        OkHttpClient httpClient = clientBuilder.build();
        String baseUrl = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.SELECTED_REGION);
        // A missing or empty region falls back to the default URL; Retrofit's baseUrl rejects a
        // URL whose path does not end in "/".
        if (baseUrl == null || baseUrl.isEmpty()) {
            baseUrl = AppConstants.A_BASE_URL;
        }

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        Gson gson = new Gson();
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(httpClient);
        // Replies reach the callbacks on the main thread, as Retrofit's Android platform does.
        retrofitBuilder.callbackExecutor(new Handler(Looper.getMainLooper())::post);

        // Because every call builds a new client, services created here share no connection pool.
        return retrofitBuilder.build().create(ServiceApi.class);
    }
}
