/*
 * Request body pairing a workflow ID with the status ID to save for it.
 */
package com.dalvetix.emSigner.retrofit.customstatus;

public class SaveCustomRequest {
    public int WorkflowId;
    public int StatusId;
}
