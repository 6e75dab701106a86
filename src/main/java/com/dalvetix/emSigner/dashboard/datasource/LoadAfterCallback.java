package com.dalvetix.emSigner.dashboard.datasource;

import com.dalvetix.emSigner.dashboard.utils.NetworkState;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavData;

import unnamed.gy0;
import unnamed.je;
import unnamed.qp0;

class LoadAfterCallback implements je<FragmentNavData> {

    DashboardDocumentDataSource dataSource;
    qp0.a callback;
    qp0.c params;

    @Override
    public void a(gy0 response) {
        if (response.b()) {
            // A successful response is not handled and ends in an exception
            throw null;
        } else {
            // An error response updates only networkState, never initialLoading, with FAILED and
            // response.a.d.
            DashboardDocumentDataSource.getNetworkState(dataSource).j(new NetworkState(NetworkState.Status.FAILED, response.a.d));
        }
    }

    @Override
    public void b(Throwable error) {
        String msg;
        // The null guard avoids a NullPointerException, but getMessage can still return null.
        if (error == null) {
            msg = "unknown error";
        } else {
            msg = error.getMessage();
        }
        DashboardDocumentDataSource.getNetworkState(dataSource).j(new NetworkState(NetworkState.Status.FAILED, msg));
    }
}
