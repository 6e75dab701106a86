/*
 * Declares a static instance field plus a string and a context, and no methods.
 */
package com.dalvetix.emSigner.network.repository;

import android.content.Context;

public class Repository {

    private static Repository instance;
    private String data;
    private Context context;


}
