/*
 * Fetches the details of one document by id, either as a regular document or as a draft. The
 * instance keeps the activity given to its constructor. fetchAllDocumentDetails sends the token as
 * a parameter and hands the parsed Root and the caller's FragmentNavSignatureDetails to an
 * IGetAllDocumentsDetailsCallback. fetchDraftDocumentDetails puts the token in an Authorization
 * header map and posts GetDraftDocDetailEvent on EventBus. Both send HTTP errors to
 * UiUtils.handleErrorResponse and show a server-error dialog on a transport failure, and neither
 * touches window flags.
 */
package com.dalvetix.emSigner.dashboard.network.api;

import android.app.Activity;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.callback.IGetAllDocumentsDetailsCallback;
import com.dalvetix.emSigner.dashboard.model.draftmodel.DraftRoot;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.HashMap;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.BitmapTextHelper;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;
import com.dalvetix.emSigner.dashboard.model.alldocumentsdetails.AllDocumentsDetailsResponse;
import com.dalvetix.emSigner.models.Root;

public class GetAllDocumentDetailsAPI {
    private Activity context;

    /**
     * Each later call uses this activity for preferences, the service and error dialogs, so it
     * must be the one whose UI should show them.
     */
    public GetAllDocumentDetailsAPI(Activity context) {
        this.context = context;
    }

    // Gives the separate callback class access to the context
    public static Activity getContext(GetAllDocumentDetailsAPI api) {
        return api.context;
    }

    /**
     * The third argument to getAllDocumentsDetailsResponse is always false from here. The details
     * object is not sent; it is only carried to the listener.
     */
    public final void fetchAllDocumentDetails(long docId,FragmentNavSignatureDetails fragmentNavSignatureDetails, IGetAllDocumentsDetailsCallback listener) {
        String authToken = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        ApiClient.createService(context).getAllDocumentsDetailsResponse(authToken, docId,false).enqueue(new AllDocumentDetailsCallback(this, listener, fragmentNavSignatureDetails));
    }

    public final void fetchDraftDocumentDetails( long docId) {
        // The token travels as a header map instead of a separate parameter. The map holds one
        // Authorization entry with whatever preferences return for the auth key.
        HashMap headers = BitmapTextHelper.hashMapOf("Authorization",
                CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));

        // The anonymous callback reads the instance's context field when the reply arrives, so
        // that activity stays referenced until then.
        ApiClient.createService(context).draftsGetDocumentDetails(headers,docId).enqueue(new Callback<DraftRoot>() {
            @Override
            public void onResponse(Call<DraftRoot> call, Response<DraftRoot> response) {
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new Events.GetDraftDocDetailEvent(response.body()));
                } else {
                    String toJson; try { toJson = response.errorBody().string(); } catch (IOException e) { toJson = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), context, toJson);
                }
            }

            @Override
            public void onFailure(Call<DraftRoot> call, Throwable e) {
                // Nothing in this class sets FLAG_NOT_TOUCHABLE, so no flag is cleared before the
                // dialog.
                UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
            }
        });
    }

    /**
     * Result handler for fetchAllDocumentDetails. It keeps the API object instead of the activity
     * and reaches the context through the static getContext accessor.
     */
    static class AllDocumentDetailsCallback implements Callback<Root<AllDocumentsDetailsResponse>> {
    	final GetAllDocumentDetailsAPI api;
    	final IGetAllDocumentsDetailsCallback listener;
    	final FragmentNavSignatureDetails fragmentNavSignatureDetails;

    	public AllDocumentDetailsCallback(GetAllDocumentDetailsAPI api, IGetAllDocumentsDetailsCallback callback,
    									  FragmentNavSignatureDetails details)
    	{
    		this.api = api;
    		this.listener = callback;
    		this.fragmentNavSignatureDetails = details;
    	}

    	@Override
    	public void onResponse(Call<Root<AllDocumentsDetailsResponse>> call, Response<Root<AllDocumentsDetailsResponse>> response) {
    		if (response.isSuccessful()) {
    			// The listener is not null-checked, so a null listener throws here on success.
    			listener.onDocumentsLoaded(response.body(), fragmentNavSignatureDetails);
    		} else {
    			String toJson; try { toJson = response.errorBody().string(); } catch (IOException e) { toJson = e.getMessage(); }
    			UiUtils.handleErrorResponse(response.code(), GetAllDocumentDetailsAPI.getContext(api), toJson);
    		}
    	}

    	@Override
    	public void onFailure(Call<Root<AllDocumentsDetailsResponse>> call, Throwable e) {
    		UiUtils.showAlertDialog(GetAllDocumentDetailsAPI.getContext(api), GetAllDocumentDetailsAPI.getContext(api).getString(R.string.info),
    				GetAllDocumentDetailsAPI.getContext(api).getString(R.string.error_for_server_all), false);
    	}
    }
}
