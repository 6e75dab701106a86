/*
 * Holds a workflow template's parent id, subscriber id, template id, name and type. It also holds
 * a list of further WorkflowDetails, so entries can nest to any depth. Because the class is
 * Serializable, serializing one entry also serializes its nested list. SubscriberId can be set but
 * is not read back in this class.
 */
package com.dalvetix.emSigner.models;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkflowDetails implements Serializable {
    int ParentId;
    int SubscriberId;
    int TemplateId;
    String TemplateName;
    int TemplateType;
    ArrayList<WorkflowDetails> workflowDetails;

    public final int getParentId() {
        return this.ParentId;
    }

    public final void setParentId(int parentId) {
        this.ParentId = parentId;
    }

    public final int getTemplateId() {
        return this.TemplateId;
    }

    public final void setTemplateId(int templateId) {
        this.TemplateId = templateId;
    }

    public final String getTemplateName() {
        return this.TemplateName;
    }

    public final void setTemplateName(String templateName) {
        this.TemplateName = templateName;
    }

    public final void setSubscriberId(int subscriberId) {
        this.SubscriberId = subscriberId;
    }

    public final int getTemplateType() {
        return this.TemplateType;
    }

    public final void setTemplateType(int templateType) {
        this.TemplateType = templateType;
    }
}
