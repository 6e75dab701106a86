/*
 * Receives a document's signing details and opens the individual info screen with them. The touch
 * block and the progress indicator are cleared first on both paths, and an unsuccessful HTTP
 * status goes to the common error handler. A non-null body has its initiator and document list
 * unpacked into intent extras. The first document supplies the serialized info, workflow type,
 * reviewer flag and display name, and every document adds its name to an ordered list. The status
 * string given at construction is passed on unchanged.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.view.WindowManager;
import java.io.IOException;
import android.content.Context;
import android.content.Intent;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.signingorder.models.DocumentInfo;
import com.dalvetix.emSigner.signingorder.models.Initiator;
import com.dalvetix.emSigner.signingorder.models.Response;
import com.dalvetix.emSigner.signingorder.models.Root;
import com.dalvetix.emSigner.signingorder.otherapproach.IndivedualInfoActivity;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

class DocumentDetailsCallback implements Callback<Root> {
    final BaseNavFragment owner;
    /**
     * Status text passed to the next screen under the staus_str key; it is not inspected here.
     */
    final String statusString;

    public DocumentDetailsCallback(BaseNavFragment owner, String statusString) {
        this.owner = owner;
        this.statusString = statusString;
    }

    @Override
    public final void onResponse(Call<Root> call, retrofit2.Response<Root> response) {
        BaseNavFragment baseNavFragment = this.owner;
        // Lifts the touch block set while the request was running.
        baseNavFragment.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        baseNavFragment.hideProgress();
        if (!response.isSuccessful()) {
            String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
            UiUtils.handleErrorResponse(response.code(), baseNavFragment.activity, error);
            return;
        }
        Root root = response.body();
        // A successful status with a null body does nothing, so the user stays on the current
        // screen.
        if (root != null) {
            Response documentResponse = root.response;
            Initiator initiator = documentResponse.initiator;
            List<DocumentInfo> documentInfoList = documentResponse.documentInfo;
            ArrayList<String> documentNames = new ArrayList<>();
            Intent intent = new Intent(baseNavFragment.activity, IndivedualInfoActivity.class);
            // The first document is sent as JSON text, so the receiving screen must parse it back;
            // get(0) needs at least one document in the list.
            intent.putExtra("documentinfo", new Gson().toJson(documentInfoList.get(0)));
            intent.putExtra("staus_str", this.statusString);
            intent.putExtra("workflowType", documentInfoList.get(0).workflowType);
            intent.putExtra("initiatorObject", initiator);
            intent.putExtra("HideReviewer", documentInfoList.get(0).hideBankReviewer);
            // Names are added in list order, so index k of documentNames matches index k of the
            // document list; three documents give three names.
            for (int i = 0; i < documentInfoList.size(); i++) {
                documentNames.add(documentInfoList.get(i).documentName);
            }
            intent.putStringArrayListExtra("documentNames", documentNames);
            intent.putExtra("docName", documentInfoList.get(0).documentName);
            baseNavFragment.startActivity(intent);
        }
    }

    @Override
    public final void onFailure(Call<Root> call, Throwable throwable) {
        BaseNavFragment baseNavFragment = this.owner;
        // The touch block is cleared before progress is hidden, the same order as in onResponse.
        baseNavFragment.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        baseNavFragment.hideProgress();
        Context context = baseNavFragment.activity;
        UiUtils.showAlertDialog(context, baseNavFragment.getString(R.string.info), baseNavFragment.getString(R.string.error_for_server_all), false);
    }
}
