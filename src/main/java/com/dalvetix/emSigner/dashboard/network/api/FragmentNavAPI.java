/*
 * Loads one page of documents filtered by status and hands the result to a listener.
 * fetchDocumentsByStatus fills a default request from preferences or uses the caller's, sets the
 * selected year and enqueues the call with the stored auth token. DocumentsByStatusCallback passes
 * the body and the search flag to IFragmentNavServerDataCallback and sends HTTP errors to the
 * shared handler. On a transport failure it clears the not-touchable flag and shows a server-error
 * dialog.
 */
package com.dalvetix.emSigner.dashboard.network.api;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.callback.IFragmentNavServerDataCallback;
import com.dalvetix.emSigner.dashboard.model.DocumentByStatusRequest;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavData;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.gson.Gson;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;

public class FragmentNavAPI {
    private static final String TAG = "GetDocumentInfo";

    public static void fetchDocumentsByStatus(Activity context, int page, DocumentByStatusRequest request, IFragmentNavServerDataCallback listener, boolean isFromSearch, String selectedYear) {
        // A null request is replaced by a default built from the stored status, the given page and
        // ten items per page. For example, page 3 gives pagenumber 3 and pageSize 10. A non-null
        // request keeps its own paging, and page is then ignored.
        if (request==null){
            request = new DocumentByStatusRequest();
            request.status = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.STATUS);
            request.pagenumber = page;
            request.pageSize = 10;
        }
       // The year is set on both paths, so a request object supplied by the caller is changed in
       // place.
       request.selectedYear = selectedYear;

        String json = new Gson().toJson(request);

        String authToken = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        // The callback keeps the activity, the listener and isFromSearch, and hands the search
        // flag back unchanged with the data.
        ApiClient.createService(context).getDocumentsByStatus(authToken, request).enqueue(new DocumentsByStatusCallback(context, listener, isFromSearch));
    }

    static class DocumentsByStatusCallback implements Callback<FragmentNavData> {
    	final Activity context;
    	final IFragmentNavServerDataCallback listener;
    	final boolean isFromSearch;

    	public DocumentsByStatusCallback(Activity activity, IFragmentNavServerDataCallback callback, boolean isFromSearch)
    	{
    		this.context = activity;
    		this.listener = callback;
    		this.isFromSearch = isFromSearch;
    	}

    	@Override
    	public void onResponse(Call<FragmentNavData> call, Response<FragmentNavData> response) {
    		// BitmapTextHelper.checkResponse receives the activity, the not-touchable flag and the
    		// response, and its boolean result alone picks the branch.
    		if (BitmapTextHelper.checkResponse(context, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, response)) {
    			// A null listener is allowed, and the received data is then dropped.
    			if (listener != null) {
    				listener.onNavDataReceived(response.body(), isFromSearch);
    			}
    		} else {
    			String toJson; try { toJson = response.errorBody().string(); } catch (IOException e) { toJson = e.getMessage(); }
    			UiUtils.handleErrorResponse(response.code(), context, toJson);
    		}
    	}

    	@Override
    	public void onFailure(Call<FragmentNavData> call, Throwable e) {
    		// This method never sets the flag itself. clearFlags on a flag that is not set leaves
    		// the window unchanged.
    		context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    		UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
    	}
    }
}
