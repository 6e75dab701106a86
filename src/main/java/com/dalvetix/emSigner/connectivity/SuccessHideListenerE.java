/*
 * Volley success listener that casts the response to JSONObject and hides the owning
 * VolleyRequest's progress bar, notifying no handler.
 */
package com.dalvetix.emSigner.connectivity;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

class SuccessHideListenerE
    implements Response.Listener
{

    SuccessHideListenerE()
    {
    }

    public final void onResponse(Object response)
    {
        // A non-JSONObject response throws ClassCastException before the bar is hidden.
        JSONObject jsonobject = (JSONObject)response;
        volleyRequest.loadingProgressBar.setVisibility(View.GONE);
    }

    VolleyRequest volleyRequest;
}
