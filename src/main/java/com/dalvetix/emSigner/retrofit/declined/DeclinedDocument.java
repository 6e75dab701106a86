/*
 * Request body with a workflow ID, held as a long, and the decline remarks.
 */
package com.dalvetix.emSigner.retrofit.declined;

public class DeclinedDocument {
    public long WorkflowId;
    public String Remarks;
}
