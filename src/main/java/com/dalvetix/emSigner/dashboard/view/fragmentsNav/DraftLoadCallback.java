/*
 * Loads a saved draft's documents and hands them to the upload screen. The response must pass the
 * shared check and the server's success flag. The document list from the body and a parallel list
 * of ids are then stored in static fields on UploadDocsActivity, and only after that is the
 * activity started, so those fields carry the data. The reference number is the only intent extra.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.view.WindowManager;
import java.io.IOException;
import android.content.Context;
import android.content.Intent;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.model.draftsResponseModel.DraftResponseRoot;
import com.dalvetix.emSigner.uploaddocsworkflow.views.UploadDocsActivity;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;

class DraftLoadCallback implements Callback<DraftResponseRoot> {
    final BaseNavFragment owner;
    /**
     * Single id, repeated once per returned document to build the parallel id list.
     */
    final int documentId;
    final String referenceNo;
    /**
     * Used only in onFailure; the response paths use the fragment's activity instead.
     */
    final Context context;

    public DraftLoadCallback(BaseNavFragment ownerFragment, int documentId, String referenceNo, Context context) {
        this.owner = ownerFragment;
        this.documentId = documentId;
        this.referenceNo = referenceNo;
        this.context = context;
    }

    @Override
    public final void onResponse(Call<DraftResponseRoot> call, Response<DraftResponseRoot> response) {
        BaseNavFragment baseNavFragment = this.owner;
        baseNavFragment.hideProgress();
        if (!BitmapTextHelper.isResponseOk(baseNavFragment.activity, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, response)) {
            String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
            UiUtils.handleErrorResponse(response.code(), baseNavFragment.activity, error);
            return;
        }
        DraftResponseRoot draftResponseRoot = response.body();
        boolean isSuccess = draftResponseRoot.isSuccess;
        Context context = baseNavFragment.activity;
        if (!isSuccess) {
            ProgressUtil.showDialogWithClose(context, context.getResources().getString(R.string.error), draftResponseRoot.messages.get(0), baseNavFragment.activity, false);
            return;
        }
        ArrayList<Integer> documentIds = new ArrayList<>();
        // Every entry gets the same documentId, so three documents with id 57 give [57, 57, 57]
        // and both lists have the same length.
        for (int i = 0; i < draftResponseRoot.response.size(); i++) {
            documentIds.add(Integer.valueOf(this.documentId));
        }
        Intent intent = new Intent(context, UploadDocsActivity.class);
        // The value gets a leading space, so reference R1 is sent as " R1".
        intent.putExtra("ReferenceNo", " " + this.referenceNo);
        // Set before startActivity so the fields already hold this draft when the new screen
        // starts; as shared static state, they are overwritten by the next draft load.
        UploadDocsActivity.draftsDocumentResponses = draftResponseRoot.response;
        UploadDocsActivity.draftdocumentIds = documentIds;
        baseNavFragment.activity.startActivity(intent);
    }

    @Override
    public final void onFailure(Call<DraftResponseRoot> call, Throwable throwable) {
        Context context = this.context;
        // Hides progress and lifts the touch block before the generic server error alert is shown.
        this.owner.hideProgress();
        this.owner.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
    }
}
