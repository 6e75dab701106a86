/*
 * Describes one pending-signature entry with workflow, lot, document, status, delegation and
 * originator fields. All of them are private with no accessors here, so only reflection, such as a
 * JSON mapper, can fill or read them.
 */
package com.dalvetix.emSigner.models;

public class MyPendingSignatureObject {
  private   int WorkflowType;
  private    String ReferenceNo;
  private    long WorkFlowId;
  private    long LotId;
  private    String CategoryName;
  private    String DocumentNumber;
  private    String UploadTime;
  private    String Status;
  private    String Name;
  private    long TotalRows;
  private    String DisplayName;
  private    long DocumentId;
  private    int Delegateto;
  private    String DelegatedBy;
  private    long OriginatorId;
  private   int SignatureType;
  private   boolean NoofAttachment;
}
