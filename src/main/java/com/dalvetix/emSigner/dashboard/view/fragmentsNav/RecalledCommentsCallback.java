/*
 * Shows the remarks recorded when an item was recalled. After progress is hidden, a response that
 * fails the shared check goes to the common error handler. Otherwise one closable dialog appears:
 * with a remarks title and the remark text when isSuccess is true, or with an info title and the
 * first server message when it is false.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.view.WindowManager;
import java.io.IOException;
import android.content.Context;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.retrofit.recalledComments.Root;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;

class RecalledCommentsCallback implements Callback<Root> {
    final BaseNavFragment owner;

    public RecalledCommentsCallback(BaseNavFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onResponse(Call<Root> call, Response<Root> response) {
        BaseNavFragment baseNavFragment = this.owner;
        baseNavFragment.hideProgress();
        if (!BitmapTextHelper.isResponseOk(baseNavFragment.activity, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, response)) {
            // If the error body cannot be read, the exception message is passed on instead.
            String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
            UiUtils.handleErrorResponse(response.code(), baseNavFragment.activity, error);
            return;
        }
        Root root = response.body();
        boolean isSuccess = root.isSuccess;
        Context context = baseNavFragment.activity;
        // Only the chosen branch is evaluated, so messages is read only on a false flag and
        // response only on a true one.
        String message = isSuccess ? root.response.remarks : root.messages.get(0);
        String title = root.isSuccess ? context.getResources().getString(R.string.remarks) : context.getResources().getString(R.string.info);
        ProgressUtil.showDialogWithClose(baseNavFragment.activity, title, message, baseNavFragment.activity, false);
    }

    @Override
    public final void onFailure(Call<Root> call, Throwable throwable) {
        BaseNavFragment baseNavFragment = this.owner;
        baseNavFragment.hideProgress();
        // Lifts the touch block on the activity window so the generic error alert can be
        // dismissed.
        baseNavFragment.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Context context = baseNavFragment.activity;
        UiUtils.showAlertDialog(context, context.getString(R.string.info), baseNavFragment.activity.getString(R.string.error_for_server_all), false);
    }
}
