/*
 * Confirm-button handler that inactivates a document. It closes the confirm dialog, shows
 * progress, blocks touches on the activity window, and sends the request to the prebuilt URL with
 * the stored auth token. InactivateResponseCallback handles the reply and reaches the fragment
 * through this listener's owner field.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.view.WindowManager;
import android.app.Dialog;
import android.view.View;

import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;

class InactivateClickListener implements View.OnClickListener {
    final BaseNavFragment owner;
    final Dialog dialog;
    /**
     * Full endpoint URL built by the caller and sent as given.
     */
    final String finalApiUrl;

    public InactivateClickListener(BaseNavFragment ownerFragment, Dialog alertDialog, String finalApiUrl) {
        this.owner = ownerFragment;
        this.dialog = alertDialog;
        this.finalApiUrl = finalApiUrl;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseNavFragment baseNavFragment = this.owner;
        this.dialog.dismiss();
        baseNavFragment.showProgress();
        // Touches stay blocked until the reply is handled, so a second request cannot be started
        // meanwhile.
        baseNavFragment.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String authToken = CustomSharedPreferences.getStringPref(baseNavFragment.getContext(), CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        ApiClient.createService(baseNavFragment.activity).inActiveDocument(this.finalApiUrl, authToken).enqueue(new InactivateResponseCallback(this));
    }
}
