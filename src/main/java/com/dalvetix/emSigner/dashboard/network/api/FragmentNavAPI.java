package com.dalvetix.emSigner.dashboard.network.api;

import android.app.Activity;

import com.dalvetix.emSigner.callback.IFragmentNavServerDataCallback;
import com.dalvetix.emSigner.dashboard.model.DocumentByStatusRequest;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.google.gson.Gson;

public class FragmentNavAPI {
    private static final String TAG = "GetDocumentInfo";

    /**
     * Fetches one page of documents. With a null request, a default one is built from the stored
     * STATUS with page size 10. A non-null request keeps its own page and size, so page is then
     * ignored.
     */
    public static void fetchDocumentsByStatus(Activity context, int page, DocumentByStatusRequest request, IFragmentNavServerDataCallback listener, boolean isFromSearch, String selectedYear) {
        if (request==null){
            request = new DocumentByStatusRequest();
            request.status = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.STATUS);
            request.pagenumber = page;
            request.pageSize = 10;
        }
       // Always overwrites selectedYear, also on a request object the caller passed in.
       request.selectedYear = selectedYear;

        String json = new Gson().toJson(request);

        String authToken = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        ApiClient.createService(context).getDocumentsByStatus(authToken, request).enqueue(new FragmentNavAPI$1(context, listener, isFromSearch));
    }

}
