/*
 * Volley string request that sends finalData as a UTF-8 JSON body with an Authorization header
 * taken from authToken. Callers set context, finalData and authToken on the fields before Volley
 * reads the body and headers.
 */
package com.dalvetix.emSigner.eSignv3.network.initflexi;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.StringRequest;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.event.Events;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

class InitESignBodyRequest
extends StringRequest {
    Activity context;
    String finalData;
    String authToken;
    InitESignAPI owner;

    protected InitESignBodyRequest() {
        super(null, null, null);
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final byte[] getBody() throws AuthFailureError {
        byte[] byArray;
        byArray = null;
        try {
            byArray = this.finalData != null ? this.finalData.getBytes("utf-8") : null;
            return byArray;
        }
        catch (UnsupportedEncodingException e) {
            EventBus.getDefault().post(new Events.ErrorEvents(this.context.getString(R.string.error), this.context.getString(R.string.something_went_wrong), this.context));
            return byArray;
        }
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> hashMap;
        hashMap = new HashMap<String, String>();
        hashMap.put("Authorization", this.authToken);
        return hashMap;
    }
}
