/*
 * Fetches the signer attachment requirements for one document and passes the result to the rest of
 * the app through the default EventBus. While the request is in flight the activity window ignores
 * touches. Both callbacks restore touch, so the screen comes back whether the call succeeds,
 * returns an HTTP error or fails outright. A successful body is posted as a
 * GetSignerAttachmentEvent. An error status goes to UiUtils.handleErrorResponse with its code and
 * body text, and a transport failure shows a generic info alert.
 */
package com.dalvetix.emSigner.signerattachment.api;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.signerattachment.model.SignerAttachmentDetails;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;

public class GetSignerAttachmentAPI {
    private Activity mContext;

    public GetSignerAttachmentAPI(Activity context) {
        this.mContext = context;
    }

    public void loadSignerAttachments(int documentId){

        mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        HashMap<String, String> req = new HashMap<>();
        // The saved auth token is sent as the Authorization header on every call.
        req.put("Authorization", CustomSharedPreferences.getStringPref(mContext, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));

        ApiClient.createService(mContext).getSignerAttachments(req, documentId).enqueue(new Callback<Root<List<SignerAttachmentDetails>>>() {
            @Override
            public void onResponse(Call<Root<List<SignerAttachmentDetails>>> call, Response<Root<List<SignerAttachmentDetails>>> response) {
                // Touch is restored before the body is handled, so it still returns if the later
                // handling throws.
                mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (response.isSuccessful()){
                    Root root = response.body();
                    EventBus.getDefault().post(new Events.GetSignerAttachmentEvent<>(root));
                }else{
                    // The error body can be read only once; if reading it fails, the exception
                    // message is passed on as the error text.
                    String errStr; try { errStr = response.errorBody().string(); } catch (IOException e) { errStr = e.getMessage(); }
                    int code = response.code();
                    UiUtils.handleErrorResponse(code, mContext, errStr);
                }
            }

            @Override
            public void onFailure(Call<Root<List<SignerAttachmentDetails>>> call, Throwable throwable) {
                mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(mContext, mContext.getString(R.string.info), mContext.getString(R.string.error_for_server_all), false);
            }
        });
    }
}
