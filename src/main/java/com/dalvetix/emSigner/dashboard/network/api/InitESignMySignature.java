/*
 * Starts an e-sign session for a document shown in ShowPendingDocsPdf, in either a V3 or a V2 form
 * of the same request. Both methods block touch on the activity's window, read the auth token, and
 * enqueue the call with a dedicated callback. That callback restores touch and reports the outcome
 * on EventBus. Because the activity field is private, the callbacks reach it only through the
 * static getContext accessor.
 */
package com.dalvetix.emSigner.dashboard.network.api;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocsPdf;
import com.dalvetix.emSigner.eSignv3.model.InitESignResponse;
import com.dalvetix.emSigner.eSignv3.model.initesign.InitEsignV2Response.InitEsignV2Response;
import com.dalvetix.emSigner.eSignv3.model.mysignatureflexi.InitEsignRequest;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.google.gson.Gson;

import java.util.HashMap;

import retrofit2.Call;
import unnamed.BitmapTextHelper;

public class InitESignMySignature {
    private Activity context;

    /**
     * Only a ShowPendingDocsPdf is accepted here, and both callbacks tag their events with that
     * class.
     */
    public InitESignMySignature(ShowPendingDocsPdf showPendingDocsPdf) {
        this.context = showPendingDocsPdf;
    }

    /**
     * Used by InitEsignV3Callback and InitEsignV2Callback to reach the private activity.
     */
    public static Activity getContext(InitESignMySignature signature) {
        return signature.context;
    }

    /**
     * The window ignores touches until InitEsignV3Callback gets a reply; its onResponse clears the
     * flag.
     */
    public final void initiateEsignV3(InitEsignRequest initEsignRequest) {
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String token = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        // A single-entry map pairing Authorization with the token, passed as the first argument to
        // the service call.
        HashMap map = BitmapTextHelper.hashMapOf("Authorization", token);

        Gson gson = new Gson();
        String data = gson.toJson(initEsignRequest);
        // The map and the request object are the call's only arguments.
        Call<Root<InitESignResponse>> responseCall = ApiClient.createService(context).initiateEsignV3MySignature(map, initEsignRequest);
        responseCall.enqueue(new InitEsignV3Callback(this));
    }

    /**
     * Same flow as initiateEsignV3 against the V2 endpoint. InitEsignV2Callback clears the touch
     * flag on any reply and on failure.
     */
    public final void initiateEsignV2(InitEsignRequest initEsignRequest) {
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String token = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        HashMap map = BitmapTextHelper.hashMapOf("Authorization", token);

        Gson gson = new Gson();
        String data = gson.toJson(initEsignRequest);
        Call<Root<InitEsignV2Response>> responseCall = ApiClient.createService(context).initiateEsignV2MySignature(map, initEsignRequest);
        responseCall.enqueue(new InitEsignV2Callback(this));
    }
}
