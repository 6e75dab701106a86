package com.dalvetix.emSigner.dashboard.network.api;

import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavData;

import unnamed.ApiCall;
import unnamed.Endpoint;
import unnamed.Param;

public interface IDashboardAPI {
    @Endpoint("GetDocumentsByStatus")
    ApiCall<FragmentNavData> getDataFromServer(@Param("statusId")String statusId, @Param("PageSize")long pageSize, @Param("Authorization") String tooken);
}
