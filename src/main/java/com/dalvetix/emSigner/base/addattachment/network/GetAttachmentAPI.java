/*
 * Requests the attachment list for a document and publishes it as an AttachmentResponse event on
 * the default EventBus. Touch input on the given activity is blocked before the call. Which branch
 * runs depends on BitmapTextHelper.validateResponse, which receives the activity, the touch flag
 * and the response. When it returns false, the error body and HTTP code go to
 * UiUtils.handleErrorResponse. Transport failures clear the flag here and show a generic dialog.
 */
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

import java.io.IOException;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;
import org.greenrobot.eventbus.EventBus;

/**
 * Holds no state, so SendFileAPI can create a fresh instance just to reload the list after an
 * upload.
 */
public class GetAttachmentAPI {

    public final void
    loadAttachments(final int DocumentId, final Activity activity) {

        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        final Map<String, String> header = BitmapTextHelper.createHeaderMap("Authorization", CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));

        ApiClient.createService(activity).getListWorkflowAttachments(header, DocumentId).enqueue(new Callback<Root<List<GetAttachmentResponse>>>() {

            @Override
            public void onResponse(Call<Root<List<GetAttachmentResponse>>> call, Response<Root<List<GetAttachmentResponse>>> response) {

                // Unlike onFailure, this callback does not clear the touch flag itself; the flag
                // constant is handed to validateResponse instead.
                if (BitmapTextHelper.validateResponse(activity, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, response)) {

                    Events.AttachmentResponse event = new Events.AttachmentResponse(response.body());
                    EventBus.getDefault().post(event);

                } else {
                    // An unreadable error body is replaced by the exception's message.
                    String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), activity, error);
                }
            }

            @Override
            public void onFailure(Call<Root<List<GetAttachmentResponse>>> call, Throwable t) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(activity, activity.getString(R.string.info), activity.getString(R.string.error_for_server_all), false);
            }
        });
    }
}
