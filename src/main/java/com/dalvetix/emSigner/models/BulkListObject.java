/*
 * Holds one bulk list entry with workflow, document and originator ids, a name, a status, signer
 * text and file data. Only the workflow id, originator id and document name have getters.
 */
package com.dalvetix.emSigner.models;

public class BulkListObject {
    long WorkFlowId;

    public final String getDocumentName() {
        return this.DocumentName;
    }

    String DocumentName;

    long DocumentId;
    int OriginatorId;

    boolean IsDelete;

    String SignerDetails;

    String FileData;

    String Status;

    public final long getWorkFlowId() {
        return this.WorkFlowId;
    }

    public final int getOriginatorId() {
        return this.OriginatorId;
    }
}
