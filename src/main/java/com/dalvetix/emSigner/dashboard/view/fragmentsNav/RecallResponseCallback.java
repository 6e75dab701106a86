/*
 * Handles the reply to a recall request sent by RecallClickListener, reaching the fragment,
 * progress bar and dialog through that listener. After the shared check, a true success flag shows
 * the server's first message in a non-cancelable success dialog whose OK leads to the main page. A
 * false flag shows the first message under an info title, and a failed check goes to the common
 * error handler. A network failure unblocks both windows and shows a generic server error.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.view.WindowManager;
import java.io.IOException;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;

class RecallResponseCallback implements Callback<Root> {
    final RecallClickListener clickListener;

    public RecallResponseCallback(RecallClickListener recallClickListener) {
        this.clickListener = recallClickListener;
    }

    @Override
    public final void onResponse(Call<Root> call, Response<Root> response) {
        RecallClickListener recallClickListener = this.clickListener;
        BaseNavFragment baseNavFragment = recallClickListener.owner;
        // Hides the fragment's own progress indicator; the dialog's progress bar is hidden
        // separately below.
        baseNavFragment.hideProgress();
        // The recall dialog's touch block is lifted before the result is checked,
        // so every outcome leaves the dialog usable.
        recallClickListener.progressBar.setVisibility(View.GONE);
        recallClickListener.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (BitmapTextHelper.isResponseOk(baseNavFragment.activity, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, response)) {
            Root root = response.body();
            if (root.isSuccess) {
                // The success text comes from the server, so messages must hold an entry even when
                // isSuccess is true.
                String message = root.messages.get(0).toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(baseNavFragment.getContext(), R.style.AppCompatAlertDialogStyle);
                // Non-cancelable, so OK, which clears the task and opens the main page, is the
                // only exit.
                builder.setCancelable(false);
                View titleView = ((LayoutInflater) baseNavFragment.getContext().getSystemService("layout_inflater")).inflate(R.layout.titlebar, null);
                ((TextView) titleView.findViewById(R.id.custom_title)).setText(baseNavFragment.getResources().getString(R.string.success));
                builder.setCustomTitle(titleView);
                builder.setMessage(message);
                builder.setPositiveButton(baseNavFragment.getContext().getString(android.R.string.ok), new RecallSuccessOkListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
                // The button can only be colored after show() creates it.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(baseNavFragment.getContext().getResources().getColor(R.color.colorPrimary));
                return;
            }
            // A false flag keeps the recall flow on screen and shows the server's first message as
            // information.
            ProgressUtil.showDialogWithClose(baseNavFragment.getContext(), baseNavFragment.getContext().getResources().getString(R.string.info), root.messages.get(0).toString(), baseNavFragment.getActivity(), false);
            return;
        }
        // Falls back to the exception message if the error body cannot be read.
        String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
        UiUtils.handleErrorResponse(response.code(), baseNavFragment.activity, error);
    }

    @Override
    public final void onFailure(Call<Root> call, Throwable throwable) {
        RecallClickListener recallClickListener = this.clickListener;
        recallClickListener.progressBar.setVisibility(View.GONE);
        // Submission blocked both the activity and dialog windows, so both are cleared here.
        recallClickListener.owner.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        recallClickListener.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        BaseNavFragment baseNavFragment = recallClickListener.owner;
        Context context = baseNavFragment.activity;
        UiUtils.showAlertDialog(context, context.getString(R.string.info), baseNavFragment.activity.getString(R.string.error_for_server_all), false);
    }
}
