/*
 * Handles the Retrofit result of a request for a page after the first one for a
 * DashboardDocumentDataSource. Both an HTTP error response and a transport failure post a FAILED
 * NetworkState to the source's networkState LiveData only, leaving initialLoading untouched. The
 * dataSource field has to be assigned before Retrofit calls back.
 */
package com.dalvetix.emSigner.dashboard.datasource;

import com.dalvetix.emSigner.dashboard.utils.NetworkState;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavData;

import androidx.paging.PageKeyedDataSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LoadAfterCallback implements Callback<FragmentNavData> {

    /**
     * The dataSource, callback and params fields are package-visible and set by whoever builds the
     * request.
     */
    DashboardDocumentDataSource dataSource;
    PageKeyedDataSource.LoadCallback callback;
    PageKeyedDataSource.LoadParams params;

    @Override
    public void onResponse(Call<FragmentNavData> call, Response<FragmentNavData> response) {
        if (response.isSuccessful()) {
            // A successful response is not handled and ends in an exception
            throw null;
        } else {
            // An error response updates only networkState, never initialLoading, with FAILED and
            // the raw response's message.
            DashboardDocumentDataSource.getNetworkState(dataSource).postValue(new NetworkState(NetworkState.Status.FAILED, response.raw().message()));
        }
    }

    @Override
    public void onFailure(Call<FragmentNavData> call, Throwable error) {
        String msg;
        // A null throwable maps to "unknown error", so the posted state always carries text.
        if (error == null) {
            msg = "unknown error";
        } else {
            msg = error.getMessage();
        }
        DashboardDocumentDataSource.getNetworkState(dataSource).postValue(new NetworkState(NetworkState.Status.FAILED, msg));
    }
}
