/*
 * Declares a class whose only member is a private Context field.
 */
package com.dalvetix.emSigner.dashboard.network.api;

import android.content.Context;

public class GetControlForExceptionlUserAPI {

    private Context context;
}
