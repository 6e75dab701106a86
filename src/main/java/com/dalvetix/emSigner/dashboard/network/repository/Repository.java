/*
 * Gives activities one shared entry point for document listing and file download calls, each
 * forwarded unchanged to a static API class together with the stored activity. getInstance keeps a
 * single instance and swaps it whenever a different Activity object calls, so the activity passed
 * to the APIs is the latest caller.
 */
package com.dalvetix.emSigner.dashboard.network.repository;

import android.app.Activity;

import com.dalvetix.emSigner.callback.IDownloadFileCallback;
import com.dalvetix.emSigner.callback.IFragmentNavServerDataCallback;
import com.dalvetix.emSigner.common.networks.DownloadFileAPI;
import com.dalvetix.emSigner.dashboard.model.DocumentByStatusRequest;
import com.dalvetix.emSigner.dashboard.model.draftmodel.DraftResponse;
import com.dalvetix.emSigner.dashboard.network.api.FragmentNavAPI;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPdf;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;

public class Repository {
    private static Repository instance;
    private String authToken;
    private Activity context;

    /**
     * The instance is rebuilt when a different activity asks, so requests run against the
     * activity that is showing.
     */
    public static synchronized Repository getInstance(Activity context) {
        // Compared by reference, so a new instance of the same activity class also triggers a
        // rebuild.
        if (instance == null || instance.context != context) {
            instance = new Repository(context);
        }
        return instance;
    }

    public Repository(Activity context) {
        this.context = context;
        // The token is read once here; a later change in preferences is seen only after the
        // instance is rebuilt.
        this.authToken = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
    }

    public final void fetchDocumentsByStatus(int page, DocumentByStatusRequest documentByStatusRequest, IFragmentNavServerDataCallback callback, boolean isFromSearch, String selectedYear) {
        FragmentNavAPI.fetchDocumentsByStatus(context, page, documentByStatusRequest, callback, isFromSearch, selectedYear);
    }

    public final void downloadFile(int status, FragmentNavSignatureDetails fragmentNavSignatureDetails, IDownloadFileCallback callback) {
        DownloadFileAPI.downloadDocument(status, fragmentNavSignatureDetails, callback, context);
    }

    public final void downloadDraft(DraftResponse response, int status, ShowPdf context) {
        // The ShowPdf parameter shadows the field, so this.context is needed to pass the stored
        // activity as well.
        DownloadFileAPI.downloadDraftDocument(response, context, this.context, status);
    }
}
