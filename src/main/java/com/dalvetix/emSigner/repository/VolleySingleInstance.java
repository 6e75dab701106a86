/*
 * Holds one process-wide Volley RequestQueue built on the application context. getInstance is
 * synchronized, so the first call creates the instance and later calls return it, whatever
 * MainPage they pass.
 */
package com.dalvetix.emSigner.repository;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dalvetix.emSigner.activities.MainPage;

public class VolleySingleInstance {
    private Context context;
    private static VolleySingleInstance instance;
    private RequestQueue requestQueue;

    public VolleySingleInstance(MainPage context) {
        // The application context is kept, so the queue holds no reference to the activity.
        this.context = context.getApplicationContext();
        // requestQueue is still null here, so this call builds the queue.
        this.requestQueue = getRequestQueue();
    }

    public static synchronized VolleySingleInstance getInstance(MainPage context) {
        if (instance == null) {
            instance = new VolleySingleInstance(context);
        }
        return instance;
    }

    public final RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

}
