/*
 * Gson-mapped request that starts a template-based eSign, carrying the version, template id,
 * per-document control values, location, reason, stamp name and auth mode.
 */
package com.dalvetix.emSigner.eSignv3.model.initesign;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InitESignFlexiRequest implements Serializable {
    @SerializedName("EsignVersion")
    public int esignVersion;
    @SerializedName("TemplateId")
    public int templateId;
    @SerializedName("ControlInfo")
    public List<ControlInfo> controlInfo;
    @SerializedName("Location")
    public String location;
    @SerializedName("Reason")
    public String reason;
    /**
     * The capitalised Java field name has no effect on the JSON, because the SerializedName key
     * sets the key.
     */
    @SerializedName("UpdatedStampName")
    public String UpdatedStampName;
    @SerializedName("AuthModeForESignV2")
    public int authModeForESignV2;
}
