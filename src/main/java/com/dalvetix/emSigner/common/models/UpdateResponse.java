/*
 * Gson model of a version check reply: the version strings under appversion and IOSappversion,
 * plus flags for scheduled maintenance, a recommended upgrade and a forced upgrade.
 */
package com.dalvetix.emSigner.common.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateResponse implements Serializable {
    @SerializedName("appversion")
    public String appversion;
    @SerializedName("IOSappversion")
    public String iOSappversion;
    @SerializedName("is_scheduled_maintenance")
    public boolean isScheduledMaintainance;
    @SerializedName("recommendUpgrade")
    public boolean recommendUpgrade;
    @SerializedName("forceUpgrade")
    public boolean forceUpgrade;
}
