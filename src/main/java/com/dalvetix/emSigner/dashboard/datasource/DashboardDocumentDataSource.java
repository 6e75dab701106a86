package com.dalvetix.emSigner.dashboard.datasource;

import com.dalvetix.emSigner.dashboard.network.api.IDashboardAPI;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;

import unnamed.qp0;
import unnamed.tj0;

public class DashboardDocumentDataSource extends qp0<Long, FragmentNavSignatureDetails> {

    private static final String TAG = "DashboardDocumentData";
    private IDashboardAPI api;
    private int totalCount;
    private tj0 networkState;
    private tj0<Object> initialLoading;
    private String data;
    private String statusId;

    /**
     * Static so the separate callback classes in this package can reach these private fields; a
     * null argument throws NullPointerException.
     */
    public static tj0 getInitialLoading(DashboardDocumentDataSource dashboardDocumentDataSource) {
        return dashboardDocumentDataSource.initialLoading;
    }

    public static tj0 getNetworkState(DashboardDocumentDataSource dashboardDocumentDataSource) {
        return dashboardDocumentDataSource.networkState;
    }
}
