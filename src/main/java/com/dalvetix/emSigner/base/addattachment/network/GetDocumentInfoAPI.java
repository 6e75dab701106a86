/*
 * Fetches a draft document's details by ID and posts the parsed DraftRoot in a
 * GetDraftDocDetailEvent on the default EventBus. The auth token from shared preferences goes out
 * in an Authorization header map. Unlike the other calls in this package, it sets no window flags,
 * so the screen stays touchable while the request runs. HTTP errors go to
 * UiUtils.handleErrorResponse with the error body text, and transport failures show a generic
 * server-error dialog.
 */
package com.dalvetix.emSigner.base.addattachment.network;

import android.app.Activity;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.model.draftmodel.DraftRoot;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;
import org.greenrobot.eventbus.EventBus;

public class GetDocumentInfoAPI {

    private Activity mContext;

    public
    GetDocumentInfoAPI(Activity context) {

        mContext = context;

    }


    public final void
    getDocumentInfo(final int documentID) {

        final Map<String, String> header = BitmapTextHelper.createHeaderMap("Authorization", CustomSharedPreferences.getStringPref(mContext, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        ApiClient.createService(mContext).draftsGetDocumentDetails(header, documentID).enqueue(new Callback<DraftRoot>() {
            @Override
            public void
            onResponse(Call<DraftRoot> call, Response<DraftRoot> response) {

                if (response.isSuccessful()) {

                    // The body is passed on as is, even when it is null.
                    EventBus.getDefault().post(new Events.GetDraftDocDetailEvent(response.body()));
                } else {
                    String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), mContext, error);
                }
            }

            @Override
            public void
            onFailure(Call<DraftRoot> call, Throwable t) {
                UiUtils.showAlertDialog(mContext, mContext.getString(R.string.info), mContext.getString(R.string.error_for_server_all), false);
            }
        });
    }
}
