/*
 * Describes one document for upload with much the same wire keys as UploadDocRoot. It differs in a
 * few ways: it holds plain List fields, uses Signatory entries for its signatories, and adds
 * DocumentProtection, WaterMark and DefaultSignatory keys.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.models;

import com.dalvetix.emSigner.eSignv3.model.mysignatureflexi.ESignParams;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UploadDocs implements Serializable {

    @SerializedName("DocumentName")
    public String documentName;
    @SerializedName("FileData")
    public String fileData;
    /**
     * Same DocumentID key as UploadDocRoot, though the Java field name uses a different case.
     */
    @SerializedName("DocumentID")
    public int documentId;
    @SerializedName("Location")
    public String location;
    @SerializedName("Reason")
    public String reason;
    @SerializedName("ReferenceNo")
    public String referenceNo;
    @SerializedName("WorkflowType")
    public int workflowType;
    @SerializedName("SigningType")
    public int signingType;
    @SerializedName("TemplateId")
    public int templateId;
    @SerializedName("DonotSendCompletionMailToParticipants")
    public boolean donotSendCompletionMailToParticipants;
    /**
     * The field name is spelled as it stands, but Gson still reads and writes it under the key
     * HSMCertificatePin.
     */
    @SerializedName("HSMCertificatePin")
    public String hSMCertficatePin;
    @SerializedName("HSMCertificateId")
    public int hSMCertificateId;
    @SerializedName("DocumentProtection")
    public String documentProtection;
    @SerializedName("WaterMark")
    public String waterMark;
    @SerializedName("Signatories")
    public List<Signatory> signatories;
    @SerializedName("QRCodeCordinats")
    public List<QRCodeCordinats> qRCodeCordinats;
    /**
     * Unannotated, so the JSON key is the field name listAttachmentDetails.
     */
    public List<ListAttachmentDetail> listAttachmentDetails;
    @SerializedName("DefaultSignatory")
    public DefaultSignatory defaultSignatory;
    @SerializedName("EsignVersion")
    public int esignVersion;

    @SerializedName("AuthModeForESignV2")
    public int authModeForESignV2;

    /**
     * Unannotated, so the JSON key is eSignParams.
     */
    public ESignParams eSignParams;
}
