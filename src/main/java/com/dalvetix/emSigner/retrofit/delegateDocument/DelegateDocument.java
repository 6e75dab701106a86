/*
 * Request body naming the workflow, the delegate's name and email, and a reason.
 */
package com.dalvetix.emSigner.retrofit.delegateDocument;

public class DelegateDocument {
    public int WorkflowId;
    public String Name;
    public String EmailId;
    public String Reason;
}
