/*
 * Volley string request that declares a JSON content type and sends authToken as the only header.
 * It does not override getBody, so the body is whatever StringRequest provides.
 */
package com.dalvetix.emSigner.eSignv3.network.initflexi;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class InitESignHeaderRequest
extends StringRequest {
    String authToken;
    InitESignAPI owner;

    protected InitESignHeaderRequest() {
        super(null, null, null);
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> hashMap;
        hashMap = new HashMap<String, String>();
        hashMap.put("Authorization", this.authToken);
        return hashMap;
    }
}
