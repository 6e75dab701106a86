/*
 * Uploads one file as an attachment of a parent document, then refreshes that document's
 * attachment list. The name, Base64 content and description come from the FileDetails, and the
 * parent ID is set alongside them. Touch input on mContext is blocked before the call and cleared
 * in both callbacks. On success a new GetAttachmentAPI request, run against the activity argument,
 * blocks input again and delivers the updated list through its own event.
 */
package com.dalvetix.emSigner.base.addattachment.network;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.FileDetails;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.retrofit.addAttachments.SaveAttachmentsRequest;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;
import org.greenrobot.eventbus.EventBus;

public class SendFileAPI {

    /**
     * Window flags, the service client and dialogs use this activity, while the token lookup and
     * the follow-up list load use the activity passed to sendFile.
     */
    private Activity mContext;

    public SendFileAPI(Activity context) {
        mContext = context;
    }

    public final void
    sendFile(final Activity activity, final int parentsDocsId, final FileDetails details, final String type) {

        mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Map<String, String> headers = BitmapTextHelper.createHeaderMap("Authorization", CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        SaveAttachmentsRequest saveAttachmentsRequest = new SaveAttachmentsRequest();
        saveAttachmentsRequest.AttachmentName = details.getFilename();
        saveAttachmentsRequest.Base64FileData = details.getBase64data();
        // The same ID drives the follow-up list reload, so the upload and the refresh target the
        // same document.
        saveAttachmentsRequest.ParentDocumentID = parentsDocsId;
        saveAttachmentsRequest.Description = details.getDescription();
        ApiClient.createService(mContext).addAttachments(headers, saveAttachmentsRequest).enqueue(new Callback<Root<String>>() {
            @Override
            public void onResponse(Call<Root<String>> call, Response<Root<String>> response) {
                // The flag is cleared before the follow-up call sets it again on its own.
                mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (response.isSuccessful()) {
                    GetAttachmentAPI getAttachmentAPI = new GetAttachmentAPI();
                    getAttachmentAPI.loadAttachments(parentsDocsId, activity);
                } else {

                    // The error text is the first message from the response body when there is one,
                    // without the HTTP-code handling the other calls use.
                    EventBus.getDefault().post(new Events.ErrorEvents("Info", response.body() != null ? response.body().messages.get(0) : mContext.getString(R.string.error_for_server_all), mContext));
                }
            }

            @Override
            public void onFailure(Call<Root<String>> call, Throwable t) {
                mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(mContext, mContext.getString(R.string.info), mContext.getString(R.string.error_for_server_all), false);
            }
        });
    }

}
