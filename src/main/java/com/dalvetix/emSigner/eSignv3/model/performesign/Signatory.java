/*
 * Gson-mapped signatory identified only by its numeric subscriber id.
 */
package com.dalvetix.emSigner.eSignv3.model.performesign;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Signatory implements Serializable {
    @SerializedName("SubscriberId")
    public int subscriberId;
}
