/*
 * Reports the outcome of the inactivate request, reaching the fragment through the click listener
 * that issued the call. After progress is hidden, a response that passes the shared check with a
 * true success flag shows a non-cancelable success dialog whose OK button leads to the main page.
 * A false flag shows the first server message under an error title, and a failed check goes to the
 * common error handler.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import java.io.IOException;
import android.view.WindowManager;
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

class InactivateResponseCallback implements Callback<Root> {
    final InactivateClickListener clickListener;

    public InactivateResponseCallback(InactivateClickListener inactivateClickListener) {
        this.clickListener = inactivateClickListener;
    }

    @Override
    public final void onResponse(Call<Root> call, Response<Root> response) {
        BaseNavFragment baseNavFragment = this.clickListener.owner;
        baseNavFragment.hideProgress();
        if (BitmapTextHelper.isResponseOk(baseNavFragment.activity, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, response)) {
            if (response.body().isSuccess) {
                // Fixed text; the server's messages are not used on success.
                String message = "Your document is inactivated successfully";
                AlertDialog.Builder builder = new AlertDialog.Builder(baseNavFragment.getContext(), R.style.AppCompatAlertDialogStyle);
                // Non-cancelable, so the OK button, which moves to the main page, is the only way
                // out.
                builder.setCancelable(false);
                // A custom title view lets the success heading use the app's title bar layout.
                View titleView = ((LayoutInflater) baseNavFragment.getContext().getSystemService("layout_inflater")).inflate(R.layout.titlebar, null);
                ((TextView) titleView.findViewById(R.id.custom_title)).setText(baseNavFragment.getResources().getString(R.string.success));
                builder.setCustomTitle(titleView);
                builder.setMessage(message);
                builder.setPositiveButton(baseNavFragment.getContext().getString(android.R.string.ok), new InactivateSuccessOkListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
                // The button exists only after show(), so its color is set afterwards.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(baseNavFragment.getContext().getResources().getColor(R.color.colorPrimary));
                return;
            }
            // get(0) needs at least one server message when isSuccess is false.
            ProgressUtil.showDialogWithClose(baseNavFragment.getContext(), baseNavFragment.getContext().getResources().getString(R.string.error), response.body().messages.get(0).toString(), baseNavFragment.getActivity(), false);
            return;
        }
        String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
        UiUtils.handleErrorResponse(response.code(), baseNavFragment.activity, error);
    }

    @Override
    public final void onFailure(Call<Root> call, Throwable throwable) {
        BaseNavFragment baseNavFragment = this.clickListener.owner;
        // A network failure shows a generic server error alert.
        Context context = baseNavFragment.activity;
        UiUtils.showAlertDialog(context, context.getString(R.string.info), baseNavFragment.activity.getString(R.string.error_for_server_all), false);
    }
}
