package com.dalvetix.emSigner.dashboard.network.repository;

import android.content.Context;

/**
 * Process-wide holder for the dashboard's data, kept on the application context of the context it was first asked with.
 */
public class DashboardRepository {
    private static DashboardRepository instance;
    private final Context context;

    private DashboardRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DashboardRepository getInstance(Context context) {
        if (instance == null) {
            instance = new DashboardRepository(context);
        }
        return instance;
    }
}
