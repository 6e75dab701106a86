/*
 * Holds a workflow's type, id and name in private fields.
 */
package com.dalvetix.emSigner.models;

public class WorkflowModel {
    private int WorkflowType;
    private int workflowID;
    private String workflowName;


}
