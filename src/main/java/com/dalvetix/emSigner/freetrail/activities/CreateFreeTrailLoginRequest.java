/*
 * A form-encoded Volley POST for login whose headers and body are built from its fields when
 * Volley asks for them. So regid, email, password and category must be set before the request is
 * queued, and a null category throws in getHeaders. Category "2" adds MicrosoftAccesskey and "4"
 * adds GoogleAccesskey, both taken from basicAuth; any other value adds neither. The body carries
 * UserName and Password.
 */
package com.dalvetix.emSigner.freetrail.activities;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.dalvetix.emSigner.utils.StringConstants;

import java.util.HashMap;
import java.util.Map;

class CreateFreeTrailLoginRequest extends StringRequest {
    CreateFreeTrail activity;
    String regid;
    String email;
    String password;
    String basicAuth;
    String category;


    protected CreateFreeTrailLoginRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);

    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();

        headers.put("SecretKey", StringConstants.HEADER_TOKEN);
        headers.put("DeviceId", regid);

        if (category.equals("2")) {
            headers.put("MicrosoftAccesskey", basicAuth);
        } else if (category.equals("4")) {
            headers.put("GoogleAccesskey", basicAuth);
        }

        headers.put("AppName", "DocSignMobileApp");
        return headers;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        params.put("UserName", email);
        params.put("Password", password);
        return params;
    }

}
