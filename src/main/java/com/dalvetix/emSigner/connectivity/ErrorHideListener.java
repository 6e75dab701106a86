/*
 * Volley error listener that hides the owning VolleyRequest's progress bar, then reports the
 * failure to that request's response handler.
 */
package com.dalvetix.emSigner.connectivity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorHideListener
    implements Response.ErrorListener
{

    ErrorHideListener()
    {
    }

    public final void onErrorResponse(VolleyError volleyerror)
    {
        volleyRequest.loadingProgressBar.setVisibility(View.GONE);
        volleyRequest.volleyResponseHandler.onRequestError();
    }

    /**
     * Must be assigned before any error arrives.
     */
    VolleyRequest volleyRequest;
}
