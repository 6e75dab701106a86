/*
 * Retrofit interface for one POST endpoint that lists documents by status, sending statusId and
 * PageSize as query parameters and the token as the Authorization header.
 */
package com.dalvetix.emSigner.dashboard.network.api;

import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavData;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IDashboardAPI {
    @POST("GetDocumentsByStatus")
    Call<FragmentNavData> getDataFromServer(@Query("statusId")String statusId, @Query("PageSize")long pageSize, @Header("Authorization") String tooken);
}
