/*
 * Volley error listener that first reports the failure to the owning VolleyRequest's handler and
 * only then hides its progress bar.
 */
package com.dalvetix.emSigner.connectivity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorNotifyListener
    implements Response.ErrorListener
{

    ErrorNotifyListener()
    {
    }

    public final void onErrorResponse(VolleyError volleyerror)
    {
        volleyRequest.volleyResponseHandler.onRequestError();
        volleyRequest.loadingProgressBar.setVisibility(View.GONE);
    }

    /**
     * Must be assigned before any error arrives.
     */
    VolleyRequest volleyRequest;
}
