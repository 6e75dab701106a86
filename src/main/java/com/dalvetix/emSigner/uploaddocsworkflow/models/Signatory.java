/*
 * Gson-mapped signer entry: email, mail-sending and authentication codes, a signature-mode string,
 * a page string, a reviewer comment, a signature image string, a signer type and a list of
 * Coordinate entries. Each field is bound to its @SerializedName key.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Signatory {

    @SerializedName("Coordinates")
    public List<Coordinate> coordinates;

    @SerializedName("EmailId")
    public String emailId;

    @SerializedName("MailSendingOptions")
    public int mailSendingOptions;

    @SerializedName("ModeOfSignature")
    public String modeOfSignature;

    @SerializedName("ModeofAuthentication")
    public int modeofAuthentication;

    @SerializedName("Page")
    public String page;

    @SerializedName("ReviewerComment")
    public String reviewerComment;

    @SerializedName("SignatureImage")
    public String signatureImage;

    @SerializedName("SignerType")
    public int signerType;
}
