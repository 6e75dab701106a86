/*
 * Gson request body that uploads one document for a normal workflow. The file content travels as a
 * Base64 string alongside its name, number, id, template and reference values.
 */
package com.dalvetix.emSigner.normalworkflow.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NormalWorkflowDocsRequest  implements Serializable {

    @SerializedName("Base64FileData")
    public String base64FileData;
    @SerializedName("DocumentName")
    public String documentName;
    @SerializedName("DocumentNumber")
    public String documentNumber;
    /**
     * Sent under the key DocumentId, while NormalWorkflowDocsResponse reads the key DocumentID.
     */
    @SerializedName("DocumentId")
    public int DocumentID;
    @SerializedName("OptionalParam1")
    public String optionalParam1;
    @SerializedName("ReferenceNO")
    public String ReferenceNO;
    @SerializedName("TemplateId")
    public int templateId;

}
