/*
 * Gson model of one signer attachment rule from the signer attachments call. Each field is bound
 * to its JSON key by annotation, including the lowercase keys "checkmandatory" and "mode".
 */
package com.dalvetix.emSigner.signerattachment.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SignerAttachmentDetails implements Serializable {

    @SerializedName("AttachmentId")
    public int attachmentId;
    @SerializedName("AttachmentName")
    public String attachmentName;
    @SerializedName("CreatedBy")
    public String createdBy;
    @SerializedName("DocumentName")
    public Object documentName;
    @SerializedName("ExtensionId")
    public int extensionId;
    /**
     * SignerAttachmentDialog matches these entries against the chosen file without regard to case.
     */
    @SerializedName("FileFormat")
    public List<String> fileFormat;
    @SerializedName("checkmandatory")
    public boolean isMandatory;
    /**
     * Compared directly with the size passed to validateChosenFile, and shown to the user as MB.
     */
    @SerializedName("MaxSize")
    public double maxSize;
    @SerializedName("mode")
    public int mode;
    @SerializedName("ProfileId")
    public int profileId;
    @SerializedName("ProfileName")
    public String profileName;
    @SerializedName("SubscriberId")
    public int subscriberId;
}
