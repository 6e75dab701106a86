/*
 * Keeps a static reference to the running Application object once it is created.
 */
package com.dalvetix.emSigner.application;

import android.app.Application;

public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
    }

}
