/*
 * Declares an abstract page-keyed Paging source with Long page keys and
 * FragmentNavSignatureDetails items. It keeps private LiveData status fields, and two static
 * accessors expose them to the package's Retrofit callbacks, which post NetworkState values into
 * them.
 */
package com.dalvetix.emSigner.dashboard.datasource;

import com.dalvetix.emSigner.dashboard.network.api.IDashboardAPI;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

public abstract class DashboardDocumentDataSource extends PageKeyedDataSource<Long, FragmentNavSignatureDetails> {

    private static final String TAG = "DashboardDocumentData";
    private IDashboardAPI api;
    private int totalCount;
    private MutableLiveData networkState;
    private MutableLiveData<Object> initialLoading;
    private String data;
    private String statusId;

    /**
     * Static so that InitialLoadCallback and LoadAfterCallback can reach the private field. Its
     * raw MutableLiveData type lets them post NetworkState without a cast.
     */
    public static MutableLiveData getInitialLoading(DashboardDocumentDataSource dashboardDocumentDataSource) {
        return dashboardDocumentDataSource.initialLoading;
    }

    /**
     * Returns the shared status LiveData. The initial and later-page callbacks both post FAILED
     * states here.
     */
    public static MutableLiveData getNetworkState(DashboardDocumentDataSource dashboardDocumentDataSource) {
        return dashboardDocumentDataSource.networkState;
    }
}
