/*
 * One region entry, with its id, API endpoint string and region name, mapped by Gson from the
 * named JSON keys.
 */
package com.dalvetix.emSigner.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegionResponse implements Serializable {
    @SerializedName("RegionId")
    public int regionId;
    @SerializedName("APIENDpoint")
    public String aPIENDpoint;
    @SerializedName("Region")
    public String region;
}
