/*
 * One recall record: the remarks, the recall time kept as the raw string received, and RecalledBy
 * as an int.
 */
package com.dalvetix.emSigner.retrofit.recalledComments;

import com.google.gson.annotations.SerializedName;

public class RecallResponse {

    @SerializedName("Remarks")
    public String remarks;

    @SerializedName("RecalledTime")
    public String recalledTime;

    @SerializedName("RecalledBy")
    public int recalledBy;
}
