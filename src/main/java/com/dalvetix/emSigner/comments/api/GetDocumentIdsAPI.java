/*
 * Requests document ids for a filter type and posts the whole response wrapper on EventBus as a
 * GetDocumentIdsEvent. The class holds no state: the caller passes the Activity and an optional
 * progress bar on each call. Touches on the window are blocked until a callback runs, and each
 * callback also hides the progress bar.
 */
package com.dalvetix.emSigner.comments.api;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.comments.models.NewDocumentIdResponse;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.HashMap;
import java.util.List;

import java.io.IOException;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import org.greenrobot.eventbus.EventBus;

public class GetDocumentIdsAPI {

    /**
     * pb may be null; this method only hides it, so the caller must show it before calling.
     */
    public final void fetchDocumentIds(Activity context, String filterType, ProgressBar pb) {
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String data = CustomSharedPreferences.
                getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        HashMap<String, String> headerMap = new HashMap();
        // The token goes in a header map under the "Authorization" key.
        headerMap.put("Authorization", data);
        ApiClient.createService(context).getDocumentIds(
                headerMap, filterType
        ).enqueue(new Callback<Root<List<NewDocumentIdResponse>>>() {
            @Override
            public final void onResponse(Call<Root<List<NewDocumentIdResponse>>> call, Response<Root<List<NewDocumentIdResponse>>> res) {
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // Cleared and hidden in both callbacks, so the screen unlocks whether the response
                // succeeds or fails.
                if (pb != null) pb.setVisibility(View.GONE);
                if (res.isSuccessful()) {
                    Root<List<NewDocumentIdResponse>> body = res.body();
                    // The body is posted as is, even when it is null, so subscribers must handle a
                    // null wrapper.
                    EventBus.getDefault().post(new Events.GetDocumentIdsEvent(body));
                } else {
                    // If the error body cannot be read, the exception message is passed to the
                    // handler in its place.
                    String responseErrorBody; try { responseErrorBody = res.errorBody().string(); } catch (IOException e) { responseErrorBody = e.getMessage(); }
                    UiUtils.handleErrorResponse(res.code(), context, responseErrorBody);
                }
            }

            @Override
            public final void onFailure(Call<Root<List<NewDocumentIdResponse>>> call, Throwable throwable) {
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (pb != null) pb.setVisibility(View.GONE);
                UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
            }
        });
    }
}
