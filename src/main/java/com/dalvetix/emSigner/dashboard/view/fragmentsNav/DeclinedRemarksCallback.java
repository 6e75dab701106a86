/*
 * Handles the server reply to a request for the remarks on a declined item and shows them in a
 * closable dialog. Each path first hides the owning fragment's progress indicator. A response that
 * fails the shared check goes to the common error handler with its error body. Otherwise a true
 * success flag shows the remarks under a remarks title, and a false flag shows the first server
 * message under an error title.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.view.WindowManager;
import java.io.IOException;
import android.content.Context;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.retrofit.declinedCommentRemarks.Root;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;

class DeclinedRemarksCallback implements Callback<Root> {
    final BaseNavFragment owner;

    public DeclinedRemarksCallback(BaseNavFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onResponse(Call<Root> call, Response<Root> response) {
        BaseNavFragment baseNavFragment = this.owner;
        baseNavFragment.hideProgress();
        // The check is given the activity and the not-touchable flag along with the response; a
        // false result sends control to the error path.
        if (!BitmapTextHelper.isResponseOk(baseNavFragment.activity, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, response)) {
            // If reading the error body throws, the exception message is passed on instead, so the
            // handler still gets some text.
            String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
            UiUtils.handleErrorResponse(response.code(), baseNavFragment.activity, error);
            return;
        }
        Root root = response.body();
        if (root.isSuccess) {
            String remarks = root.response.remarks;
            ProgressUtil.showDialogWithClose(baseNavFragment.activity, baseNavFragment.getString(R.string.remarks), remarks, baseNavFragment.activity, false);
            return;
        }
        Context context = baseNavFragment.activity;
        // Only the first message is shown, and get(0) needs the list to hold at least one entry
        // when isSuccess is false.
        ProgressUtil.showDialogWithClose(context, context.getResources().getString(R.string.error), root.messages.get(0), baseNavFragment.activity, false);
    }

    @Override
    public final void onFailure(Call<Root> call, Throwable throwable) {
        BaseNavFragment baseNavFragment = this.owner;
        baseNavFragment.hideProgress();
        // Lifts the touch block on the activity window so the user can reach the alert shown next.
        baseNavFragment.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Context context = baseNavFragment.activity;
        UiUtils.showAlertDialog(context, context.getString(R.string.info), baseNavFragment.activity.getString(R.string.error_for_server_all), false);
    }
}
