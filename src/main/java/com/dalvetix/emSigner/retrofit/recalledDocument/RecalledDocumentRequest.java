/*
 * Recall request body; with no annotations, the JSON keys are exactly the field names "WorkflowId"
 * and "Remarks".
 */
package com.dalvetix.emSigner.retrofit.recalledDocument;

public class RecalledDocumentRequest {

    public int WorkflowId;

    public String Remarks;
}
