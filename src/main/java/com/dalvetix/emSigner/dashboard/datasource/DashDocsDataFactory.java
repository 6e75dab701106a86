package com.dalvetix.emSigner.dashboard.datasource;

import com.dalvetix.emSigner.dashboard.network.api.IDashboardAPI;

import unnamed.lo;
import unnamed.tj0;

public class DashDocsDataFactory extends lo.a {

    /**
     * Holds the same api, data, statusId and totalCount fields that the data source holds.
     */
    private tj0<DashboardDocumentDataSource> mutableLiveData;
    private DashboardDocumentDataSource dashboardDocumentDataSource;
    private int totalCount;
    private IDashboardAPI api;
    private String data;
    private String statusId;

}
