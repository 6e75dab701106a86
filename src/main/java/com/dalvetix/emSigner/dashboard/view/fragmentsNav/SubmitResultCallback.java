/*
 * Reports the result of a submission made from the fragment. The touch block is lifted and
 * progress hidden before anything else. An unsuccessful HTTP status goes to the common error
 * handler; otherwise one closable dialog shows the outcome.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.view.WindowManager;
import java.io.IOException;
import android.content.Context;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SubmitResultCallback implements Callback<Root> {
    final BaseNavFragment owner;

    public SubmitResultCallback(BaseNavFragment ownerFragment) {
        this.owner = ownerFragment;
    }

    @Override
    public final void onResponse(Call<Root> call, Response<Root> response) {
        BaseNavFragment baseNavFragment = this.owner;
        baseNavFragment.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        baseNavFragment.hideProgress();
        if (!response.isSuccessful()) {
            // Reading the error body can throw, so the exception message is used in its place.
            String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
            UiUtils.handleErrorResponse(response.code(), baseNavFragment.activity, error);
            return;
        }
        Root root = response.body();
        Context context = baseNavFragment.activity;
        // A true flag gives a success title with the server's first message; a false flag gives an
        // info title with a generic something-went-wrong text, so server messages are not shown
        // when the submission fails.
        String title = root.isSuccess ? baseNavFragment.getString(R.string.success) : context.getResources().getString(R.string.info);
        ProgressUtil.showDialogWithClose(context, title, root.isSuccess ? root.messages.get(0).toString() : baseNavFragment.activity.getString(R.string.something_went_wrong), baseNavFragment.activity, false);
    }

    @Override
    public final void onFailure(Call<Root> call, Throwable throwable) {
        BaseNavFragment baseNavFragment = this.owner;
        // A network failure hides progress and unblocks the window, then shows the generic server
        // error alert.
        baseNavFragment.hideProgress();
        baseNavFragment.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Context context = baseNavFragment.activity;
        UiUtils.showAlertDialog(context, context.getString(R.string.info), baseNavFragment.activity.getString(R.string.error_for_server_all), false);
    }
}
