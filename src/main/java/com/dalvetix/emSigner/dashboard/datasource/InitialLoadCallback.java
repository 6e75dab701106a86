package com.dalvetix.emSigner.dashboard.datasource;

import com.dalvetix.emSigner.dashboard.utils.NetworkState;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavData;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;

import java.util.List;

import unnamed.fy0;
import unnamed.gy0;
import unnamed.je;
import unnamed.qp0;

class InitialLoadCallback implements je<FragmentNavData> {

    DashboardDocumentDataSource dataSource;
    qp0.b callback;

    @Override
    public void a(gy0 response) {
        if(response.b()) {
            FragmentNavData data = (FragmentNavData) response.b;
            List<FragmentNavSignatureDetails> details = data.pendingSignature;
            // A successful response is not handled and ends in an exception
            throw null;
        } else {
            fy0 error = response.a;
            // Both initialLoading and networkState receive the same FAILED status with the error.d
            // message.
            DashboardDocumentDataSource.getInitialLoading(this.dataSource).j(new NetworkState(NetworkState.Status.FAILED, error.d));
            DashboardDocumentDataSource.getNetworkState(this.dataSource).j(new NetworkState(NetworkState.Status.FAILED, error.d));
        }
    }

    @Override
    public void b(Throwable error) {
        String msg;
        // A null Throwable would throw on getMessage, so a fixed message is used; getMessage
        // itself may still return null.
        if (error == null) msg = "unknown error";
        else msg = error.getMessage();

        // Unlike the error-response branch, only networkState receives the failure here, and
        // initialLoading is left unchanged.
        DashboardDocumentDataSource.getNetworkState(this.dataSource).j(new NetworkState(NetworkState.Status.FAILED, msg));
    }
}
