/*
 * Gson-mapped placement of one control for a signatory. It holds an integer box (left, top, width,
 * height), a control type and value, a group name, page strings, a placeholder and a validation
 * type, plus mandatory, multi-line and QR-inclusion flags.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable so an instance can be put into a Bundle or Intent extra as it is; every
 * field type here is itself serializable.
 */
public class SignatoryCoordinate implements Serializable {
    @SerializedName("ControlType")
    public int controlType;
    @SerializedName("ControlValue")
    public String controlValue;
    @SerializedName("GroupName")
    public String groupName;
    @SerializedName("Height")
    public int height;
    @SerializedName("IncludeInQRCode")
    public boolean includeInQRCode;
    @SerializedName("Left")
    public int left;
    @SerializedName("Mandatory")
    public boolean mandatory;
    @SerializedName("MultiLine")
    public boolean multiLine;
    @SerializedName("Page")
    public String page;
    @SerializedName("PageNumber")
    public String pageNumber;
    @SerializedName("Placeholder")
    public String placeholder;
    @SerializedName("Top")
    public int top;
    @SerializedName("ValidationType")
    public String validationType;
    @SerializedName("Width")
    public int width;


}
