/*
 * Parses a Volley login reply for the free-trial flow. It reads Messages, IsSuccess and the
 * Response object holding AuthToken, IsPasswordUpdated and IsPasswordCompliant, then routes on
 * password state the same way the Retrofit login in CreateFreeTrail does. activity, email and
 * password must be assigned before Volley delivers the response.
 */
package com.dalvetix.emSigner.freetrail.activities;

import android.view.View;
import android.view.WindowManager;

import com.android.volley.Response;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CreateFreeTrailLoginListener implements Response.Listener<String> {
    CreateFreeTrail activity;
    String email;
    String password;

    @Override
    public void onResponse(String response) {

        // The Microsoft sign-out and clearing the touch block happen before parsing, so they run
        // even when the JSON is malformed.
        CreateFreeTrail.signOutMicrosoftAccount(activity);
        activity.hideProgress();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        try {
            JSONObject json = new JSONObject(response);
            JSONArray ar = json.getJSONArray("Messages");
            // An empty Messages array makes get(0) throw JSONException, which ends in the generic
            // server dialog.
            String msg = ar.get(0).toString();
            boolean success = json.getBoolean("IsSuccess");


            String selected_region = "";
            if (success) {
                // A successful login hides the region selector.
                activity.region_spinner_layout.setVisibility(View.GONE);
                selected_region = CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.SELECTED_REGION);

                JSONObject auth = json.getJSONObject("Response");

                // optString gives an empty string when AuthToken is absent, so "Basic " alone is
                // stored. A missing Response or password flag throws instead and goes to the
                // catch.
                String authToken = "Basic " + auth.optString("AuthToken").toString();
                CustomSharedPreferences.putStringPref(activity.getApplicationContext(), authToken, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);

                // Updated and compliant opens the upload screen. Not updated shows the
                // change-password dialog. Updated but not compliant shows the policy alert. Each
                // branch saves email as EMAIL first.
                if (success && auth.getBoolean("IsPasswordUpdated") && auth.getBoolean("IsPasswordCompliant")) {
                    CustomSharedPreferences.putStringPref(activity.getApplicationContext(), email, CustomSharedPreferences.SP_KEY.EMAIL);
                    activity.openUploadDocsActivity();

                } else if (success && !auth.getBoolean("IsPasswordUpdated")) {
                    CustomSharedPreferences.putStringPref(activity.getApplicationContext(), email, CustomSharedPreferences.SP_KEY.EMAIL);
                    ProgressUtil.showChangePasswordDialog(activity, activity.getString(R.string.info), activity.getString(R.string.password_expired), activity);
                } else if (success && auth.getBoolean("IsPasswordUpdated") && !auth.getBoolean("IsPasswordCompliant")) {
                    CustomSharedPreferences.putStringPref(activity.getApplicationContext(), email, CustomSharedPreferences.SP_KEY.EMAIL);
                    ProgressUtil.showChangePasswordAlert(activity, activity.getString(R.string.info), activity.getString(R.string.password_policy_changed), activity);
                }

            } else {
                if ((msg == null || msg.isEmpty()) && msg.equals("")) {
                    // No message in the server response
                    ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info), "No response from server!. You are account may not be available in DocSign, So kindly check with your admin.", activity, false);
                } else {
                    ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info), msg, activity, false);
                }


            }

        } catch (
                JSONException e) {
            // Any parse failure, including missing keys or bad JSON, ends in this fixed message.
            ProgressUtil.showDialogWithClose(activity, activity.getResources().getString(R.string.info), "something went wrong at server end please try again later.", activity, false);

        }
    }
}
