/*
 * Holds one signatory's email, signer type, remarks, status and name, with getters and setters
 * that store and return values as given.
 */
package com.dalvetix.emSigner.models;

public class Signatories {
    /**
     * The field names start with capitals, so a reflection-based JSON mapper using its default
     * naming would match keys spelled the same way, such as EmailID.
     */
    private String EmailID;
    private int SignerType;
    private String Remarks;
    private String Status;
    private String Name;

    public final String getEmailID() {
        return EmailID;
    }

    /**
     * SignerType is an int code, and this class does not interpret its values.
     */
    public final int getSignerType() {
        return SignerType;
    }

    public final String getRemarks() {
        return Remarks;
    }

    public final String getStatus() {
        return Status;
    }

    public final String getName() {
        return Name;
    }

    public final void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public final void setSignerType(int signerType) {
        SignerType = signerType;
    }

    public final void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public final void setStatus(String status) {
        Status = status;
    }

    public final void setName(String name) {
        Name = name;
    }
}
