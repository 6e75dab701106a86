/*
 * Holds a single package-private Activity reference and declares no methods.
 */
package com.dalvetix.emSigner.dashboard;

import android.app.Activity;

public class ChangePasswordAPI {
    Activity context;
}
