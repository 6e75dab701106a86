/*
 * Serializable Gson model that pairs a PfConfig list with a SignatoryList list under the JSON keys
 * given; FlexiFormData holds one instance through setResponse.
 */
package com.dalvetix.emSigner.flexiform.data;

import com.dalvetix.emSigner.common.flexiform.PfConfig;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ControlDetailsResponse implements Serializable {

    @SerializedName("PfConfigList")
    public List<PfConfig> pfConfigList;

    @SerializedName("SignatoryList")
    public List<SignatoryList> signatoryList;
}
