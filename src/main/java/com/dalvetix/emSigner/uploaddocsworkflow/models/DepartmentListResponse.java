/*
 * One department entry that Gson parses from the DepartmentID, DepartmentName and
 * DefaultSignatoryId keys; absent keys leave 0 or null.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DepartmentListResponse implements Serializable {
    @SerializedName("DepartmentID")
    public int departmentID;
    @SerializedName("DepartmentName")
    public String departmentName;
    @SerializedName("DefaultSignatoryId")
    public int defaultSignatoryId;
}
