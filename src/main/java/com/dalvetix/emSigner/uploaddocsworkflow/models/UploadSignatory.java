/*
 * One signer entry inside an UploadDocRoot. It holds an email, a signer type code, a reviewer
 * comment, signature image text, and the controls placed for that signer.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class UploadSignatory implements Serializable {

    @SerializedName("EmailId")
    public String emailId;
    @SerializedName("SignerType")
    public int signerType;
    @SerializedName("ReviewerComment")
    public String reviewerComment;
    @SerializedName("SignatureImage")
    public String signatureImage;
    @SerializedName("Coordinates")
    public ArrayList<UploadCoordinate> coordinates;
}
