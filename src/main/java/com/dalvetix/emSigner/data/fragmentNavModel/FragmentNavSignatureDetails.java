/*
 * Holds one entry of a signature list as a Serializable record that Gson fills. Lot, document,
 * workflow and menu ids are ints, while names, status, comments and timestamps stay raw strings
 * with no parsing here, and flags such as isSigner and isAttachment are booleans. The
 * @SerializedName keys, not the field names, decide the mapping, so a field can be renamed freely
 * but its key must match the JSON exactly, case included. Keys missing from the JSON leave ints at
 * 0, booleans false and strings null.
 */
package com.dalvetix.emSigner.data.fragmentNavModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FragmentNavSignatureDetails implements Serializable {

    @SerializedName("LotId")
    public int lotId;

    @SerializedName("DocumentId")
    public int documentId;

    @SerializedName("ReferenceNo")
    public String referenceNo;

    @SerializedName("Department")
    public String department;

    @SerializedName("OriginatorId")
    public int originatorId;

    @SerializedName("Status")
    public String status;

    @SerializedName("Name")
    public String name;

    /**
     * The key is Delegatedto with a lower-case t; Gson compares keys case-sensitively, so JSON
     * spelled any other way leaves this int at 0.
     */
    @SerializedName("Delegatedto")
    public int Delegatedto;

    @SerializedName("DelegatedBy")
    public String DelegatedBy;

    @SerializedName("WorkFlowId")
    public int workFlowId;

    @SerializedName("UploadTime")
    public String uploadTime;

    @SerializedName("PfOrder")
    public int pfOrder;

    @SerializedName("Comments")
    public String comments;

    @SerializedName("DisplayName")
    public String displayName;

    @SerializedName("NoofAttachment")
    public boolean noOfAttachment;

    @SerializedName("WorkflowType")
    public int workflowType;

    @SerializedName("NoOfDocsCount")
    public int NoOfDocsCount;

    @SerializedName("CategoryName")
    public String categoryName;

    @SerializedName("IsSigner")
    public boolean isSigner;

    @SerializedName("IsAttachment")
    public boolean isAttachment;

    @SerializedName("AddExceptionalUser")
    public boolean addExceptionalUser;

    /**
     * The keys isChecked and isSelected start lower-case, unlike every other key here; when they
     * are absent both stay false.
     */
    @SerializedName("isChecked")
    public boolean isChecked;

    @SerializedName("isSelected")
    public boolean isSelected;

    @SerializedName("MenuID")
    public int menuID;

    @SerializedName("DeclinedDate")
    public String declinedDate;

    @SerializedName("RecalledDate")
    public String recalledDate;


}
