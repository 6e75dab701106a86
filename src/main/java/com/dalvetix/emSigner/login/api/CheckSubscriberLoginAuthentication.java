/*
 * Holds a single Activity field and declares no methods or constructor.
 */
package com.dalvetix.emSigner.login.api;

import android.app.Activity;

public class CheckSubscriberLoginAuthentication {

    Activity mActivity;
}
