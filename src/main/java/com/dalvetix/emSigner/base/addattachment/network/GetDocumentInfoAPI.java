package com.dalvetix.emSigner.base.addattachment.network;

import android.app.Activity;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.model.draftmodel.DraftRoot;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.Map;

import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.BitmapTextHelper;
import unnamed.EventBus;

/**
 * Fetches the draft details of one document and posts them as a GetDraftDocDetailEvent.
 */
public class GetDocumentInfoAPI {

    private Activity mContext;

    public
    GetDocumentInfoAPI(Activity context) {

        mContext = context;

    }


    /**
     * This call does not block touch input, so the screen stays interactive while the request
     * runs.
     */
    public final void
    getDocumentInfo(final int documentID) {

        final Map<String, String> header = BitmapTextHelper.createHeaderMap("Authorization", CustomSharedPreferences.getStringPref(mContext, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        ApiClient.createService(mContext).draftsGetDocumentDetails(header, documentID).enqueue(new ApiCallback<DraftRoot>() {
            @Override
            public void
            onResponse(ApiResponse<DraftRoot> response) {

                if (response.isSuccessful()) {

                    // The response body is forwarded unchanged, without any inspection here.
                    EventBus.getDefault().post(new Events.GetDraftDocDetailEvent(response.data));
                } else {
                    String error = response.error.toString();
                    UiUtils.handleErrorResponse(response.response.code, mContext, error);
                }
            }

            @Override
            public void
            onFailure(Throwable t) {
                UiUtils.showAlertDialog(mContext, mContext.getString(R.string.info), mContext.getString(R.string.error_for_server_all), false);
            }
        });
    }
}
