/*
 * Declares a class whose only member is a private Activity field.
 */
package com.dalvetix.emSigner.dashboard.network.api;

import android.app.Activity;

public class ESignatureAPI {
    private Activity context;
}
