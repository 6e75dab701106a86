/*
 * Declares an abstract Paging DataSource.Factory with private state and no methods. The state is
 * the dashboard API, a total count, two query strings and the current document data source.
 */
package com.dalvetix.emSigner.dashboard.datasource;

import com.dalvetix.emSigner.dashboard.network.api.IDashboardAPI;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

public abstract class DashDocsDataFactory extends DataSource.Factory {

    /**
     * Holder meant to publish each DashboardDocumentDataSource the factory keeps.
     */
    private MutableLiveData<DashboardDocumentDataSource> mutableLiveData;
    private DashboardDocumentDataSource dashboardDocumentDataSource;
    private int totalCount;
    private IDashboardAPI api;
    private String data;
    private String statusId;

}
