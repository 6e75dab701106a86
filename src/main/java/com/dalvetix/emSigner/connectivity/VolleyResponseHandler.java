package com.dalvetix.emSigner.connectivity;

import com.dalvetix.emSigner.retrofit.templatesList.Root;

/**
 * Implemented by activities passed to VolleyRequest, which casts them to this type.
 */
public interface VolleyResponseHandler
{

    public abstract void onRequestError();

    public abstract void onResponseReceived(String methodName, Root root);
}
