package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import java.io.IOException;
import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.retrofit.recalledComments.Root;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;

/**
 * Callback for the recalled remarks request. All results are reported through dialogs on the given
 * activity.
 */
class RecalledNavFragment$1 implements Callback<Root> {
    final RecalledNavFragment fragment;
    final Activity activity;

    public RecalledNavFragment$1(RecalledNavFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<Root> call, Throwable e) {
        fragment.hideProgress();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        UiUtils.showAlertDialog(activity, activity.getString(R.string.info), activity.getString(R.string.error_for_server_all), false);
    }

    @Override
    public void onResponse(Call<Root> call, Response<Root> response) {
        // Progress is hidden for every delivered response, whether it succeeded or failed.
        fragment.hideProgress();

        if (BitmapTextHelper.isSuccessfulResponse(activity, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, response)) {
            Root reviewRootData = response.body();

            if (reviewRootData.isSuccess) {
                String remarks = reviewRootData.response.remarks;
                ProgressUtil.showDialogWithClose(activity, activity.getResources().getString(R.string.remarks), remarks, activity, false);
            } else {
                // When isSuccess is false, the first message is shown under the Info title.
                String tempi = reviewRootData.messages.get(0);
                ProgressUtil.showDialogWithClose(activity, activity.getResources().getString(R.string.info), tempi, activity, false);
            }
        } else {
            // A response that fails the check goes to handleErrorResponse with its key and error
            // text.
            String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
            int key = response.code();
            UiUtils.handleErrorResponse(key, activity, error);
        }
    }
}
