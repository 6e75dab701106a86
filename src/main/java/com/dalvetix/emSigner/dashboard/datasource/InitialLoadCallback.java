/*
 * Handles the Retrofit result of a dashboard first-page request made for a
 * DashboardDocumentDataSource. An HTTP error response posts a FAILED NetworkState with the raw
 * response message to both initialLoading and networkState. A transport failure posts FAILED only
 * to networkState. The dataSource field has to be set before Retrofit calls back, because both
 * paths dereference it through the static accessors.
 */
package com.dalvetix.emSigner.dashboard.datasource;

import com.dalvetix.emSigner.dashboard.utils.NetworkState;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavData;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;

import java.util.List;

import androidx.paging.PageKeyedDataSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class InitialLoadCallback implements Callback<FragmentNavData> {

    /**
     * Target source whose LiveData fields receive the status. It is package-visible so the creator
     * can assign it directly.
     */
    DashboardDocumentDataSource dataSource;
    PageKeyedDataSource.LoadInitialCallback callback;

    @Override
    public void onResponse(Call<FragmentNavData> call, Response<FragmentNavData> response) {
        if(response.isSuccessful()) {
            FragmentNavData data = response.body();
            List<FragmentNavSignatureDetails> details = data.pendingSignature;
            // A successful response is not handled and ends in an exception
            throw null;
        } else {
            okhttp3.Response error = response.raw();
            // Both initialLoading and networkState receive the same FAILED status with the error.message()
            // message.
            DashboardDocumentDataSource.getInitialLoading(this.dataSource).postValue(new NetworkState(NetworkState.Status.FAILED, error.message()));
            DashboardDocumentDataSource.getNetworkState(this.dataSource).postValue(new NetworkState(NetworkState.Status.FAILED, error.message()));
        }
    }

    @Override
    public void onFailure(Call<FragmentNavData> call, Throwable error) {
        String msg;
        // A null throwable still yields a readable message instead of passing null into the
        // NetworkState.
        if (error == null) msg = "unknown error";
        else msg = error.getMessage();

        DashboardDocumentDataSource.getNetworkState(this.dataSource).postValue(new NetworkState(NetworkState.Status.FAILED, msg));
    }
}
