/*
 * Volley JSON-object request whose getHeaders hands back the map kept in its headers field.
 */
package com.dalvetix.emSigner.connectivity;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

class HeadersRequestD extends JsonObjectRequest
{

    protected HeadersRequestD()
    {
        super(null, null, null);
    }

    public final Map<String, String> getHeaders()
        throws AuthFailureError
    {
        // Returns the field itself, not a copy, so a null field yields null headers.
        return headers;
    }

    HashMap headers;
    VolleyRequest volleyRequest;
}
