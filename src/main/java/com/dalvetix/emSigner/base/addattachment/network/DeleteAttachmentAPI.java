/*
 * Sends a delete request for one attachment, identified by document ID, and reports the outcome
 * asynchronously. The activity's window is made untouchable before the call is enqueued, and both
 * callbacks clear that flag, so input comes back on every path. On success an
 * AttachmentDeleteEvent goes out on the default EventBus. HTTP errors go to
 * UiUtils.handleErrorResponse, and transport failures show a generic server-error dialog.
 */
package com.dalvetix.emSigner.base.addattachment.network;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.retrofit.addAttachments.DeleteAttachmentsRequest;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;

public class DeleteAttachmentAPI {

    /**
     * Used for the window flags, the stored auth token, string resources and error dialogs, so it
     * must stay a live activity until the request finishes.
     */
    private Activity mContext;

    public DeleteAttachmentAPI(Activity context) {
        mContext = context;
    }

    /**
     * pos is never sent to the server; it only travels back in the success event so that a
     * subscriber knows which entry was removed.
     */
    public final void deleteAttachment(final int DocumentId, final int pos) {
        // block touch input while the request is running
        mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        final Map<String, String> header = new HashMap<>();
        header.put("Authorization", CustomSharedPreferences.getStringPref(mContext, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));

        DeleteAttachmentsRequest deleteAttachmentsRequest = new DeleteAttachmentsRequest();
        deleteAttachmentsRequest.DocumentID = DocumentId;

        ApiClient.createService(mContext).deleteAttachments( header, deleteAttachmentsRequest).enqueue(new Callback<Root<Integer>>() {
            @Override
            public void onResponse(Call<Root<Integer>> call, Response<Root<Integer>> response) {
                // re-enable touch input
                mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (response.isSuccessful()) {

                    Events.AttachmentDeleteEvent event = new Events.AttachmentDeleteEvent(response.body(), pos);
                    EventBus.getDefault().post(event);

                } else {
                    // If reading the error body fails, the exception's message stands in as the
                    // error text.
                    String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), mContext, error);
                }
            }

            @Override
            public void onFailure(Call<Root<Integer>> call, Throwable t) {
                // re-enable touch input
                mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(mContext, mContext.getString(R.string.info), mContext.getString(R.string.error_for_server_all), false);
            }
        });
    }
}
