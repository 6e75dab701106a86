/*
 * One template-list entry: parent id, template id, name, type code and subscriber id, all ints
 * except the name.
 */
package com.dalvetix.emSigner.retrofit.templatesList;

import com.google.gson.annotations.SerializedName;

public class Response {

    /**
     * The int fields default to 0 when their key is absent, so 0 cannot be told apart from a
     * missing value.
     */
    @SerializedName("ParentId")
    public int parentId;

    @SerializedName("TemplateId")
    public int templateId;

    @SerializedName("TemplateName")
    public String templateName;

    @SerializedName("TemplateType")
    public int templateType;

    @SerializedName("SubscriberId")
    public int subscriberId;
}
