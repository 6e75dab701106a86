package com.dalvetix.emSigner.base.addattachment.network;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.addattachment.model.GetAttachmentResponse;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.List;
import java.util.Map;

import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.BitmapTextHelper;
import unnamed.EventBus;

/**
 * Loads the attachment list of a document and posts it as an AttachmentResponse event. Because it
 * holds no state, a fresh instance can be created per call, as SendFileAPI does.
 */
public class GetAttachmentAPI {

    /**
     * Touch input on the given activity is blocked until a response arrives. The same flag is
     * handed to validateResponse.
     */
    public final void
    loadAttachments(final int DocumentId, final Activity activity) {

        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        final Map<String, String> header = BitmapTextHelper.createHeaderMap("Authorization", CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));

        ApiClient.createService(activity).getListWorkflowAttachments(header, DocumentId).enqueue(new ApiCallback<Root<List<GetAttachmentResponse>>>() {

            @Override
            public void onResponse(ApiResponse<Root<List<GetAttachmentResponse>>> response) {

                // validateResponse receives the window flag as well as the response. Its result
                // alone decides between posting the list and routing to the shared error handler.
                if (BitmapTextHelper.validateResponse(activity, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, response)) {

                    Events.AttachmentResponse event = new Events.AttachmentResponse((Root) response.data);
                    EventBus.getDefault().post(event);

                } else {
                    final String error = response.error.toString();
                    UiUtils.handleErrorResponse(response.response.code, activity, error);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                UiUtils.showAlertDialog(activity, activity.getString(R.string.info), activity.getString(R.string.error_for_server_all), false);
            }
        });
    }
}
