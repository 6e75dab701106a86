/*
 * Carries one document with its file contents, signing settings, signatories, QR code placements
 * and attachments. It nests UploadSignatory lists, which in turn nest UploadCoordinate lists, so a
 * single Gson pass writes the whole tree.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.models;

import com.dalvetix.emSigner.common.models.esignature.AttachmentDetail;
import com.dalvetix.emSigner.dashboard.model.peruri.PeruriParams;
import com.dalvetix.emSigner.eSignv3.model.mysignatureflexi.ESignParams;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One document's upload request. UploadDocsAPI.uploadDocDetails sends a list of these as the
 * request body.
 */
public class UploadDocRoot implements Serializable {

    @SerializedName("DocumentID")
    public int documentID;

    @SerializedName("DocumentName")
    public String documentName;

    @SerializedName("FileData")
    public String fileData;

    @SerializedName("DonotSendCompletionMailToParticipants")
    public boolean donotSendCompletionMailToParticipants;

    @SerializedName("IsPeruriSign")
    public boolean isPeruriSign;

    /**
     * Unlike its neighbours, this key starts lower-case, so it must stay exactly "peruriParams" to
     * match the JSON.
     */
    @SerializedName("peruriParams")
    public PeruriParams peruriParams;

    @SerializedName("Location")
    public String location;

    @SerializedName("Reason")
    public String reason;

    @SerializedName("ReferenceNo")
    public String referenceNo;

    @SerializedName("WorkflowType")
    public int workflowType ;

    @SerializedName("TemplateId")
    public int templateId ;

    @SerializedName("SigningType")
    public int signingType ;

    @SerializedName("HSMCertificatePin")
    public String hSMCertificatePin ;

    @SerializedName("HSMCertificateId")
    public int hSMCertificateId ;

    /**
     * The Java name differs from the wire name: this value is sent under the key eSignaturePIN.
     */
    @SerializedName("eSignaturePIN")
    public String authenticatePin ;

    @SerializedName("GeoTagging")
    public String geoTagging ;

    /**
     * Each signatory carries its own coordinate list, so controls are grouped per signer rather
     * than per document.
     */
    @SerializedName("Signatories")
    public ArrayList<UploadSignatory> signatories;

    @SerializedName("QRCodeCordinats")
    public ArrayList<QRCodeCordinats> qrCodeCoordinats;

    /**
     * With no SerializedName, Gson uses the field name itself, listAttachmentDetails, as the JSON
     * key.
     */
    public ArrayList<AttachmentDetail> listAttachmentDetails;

    @SerializedName("EsignVersion")
    public int esignVersion;

    @SerializedName("AuthModeForESignV2")
    public int authModeForESignV2;

    /**
     * Also unannotated, so its key is the field name eSignParams, unlike the capitalised keys
     * around it.
     */
    public ESignParams eSignParams;
}
