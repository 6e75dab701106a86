/*
 * Application subclass whose onCreate only runs the platform's own setup.
 */
package com.dalvetix.emSigner.utils;

import android.app.Application;

public class CoreApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
    }
}
