/*
 * Describes one control placed on a document page: its position, size, style, validation settings
 * and owner email. Gson writes each field under the capitalised JSON key named in its
 * SerializedName annotation.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadCoordinate implements Serializable {

    /**
     * With a default Gson instance, String fields left null are dropped from the JSON. The int
     * fields are always written, as 0 when unset, because Java defaults them to 0.
     */
    @SerializedName("DataControlId")
    public String dataControlId;
    @SerializedName("Page")
    public String page;
    @SerializedName("PageNumber")
    public String pageNumber;
    /**
     * Position and size are whole numbers with no bounds enforced here, so any int value, negative
     * included, is sent as given.
     */
    @SerializedName("Top")
    public int top;
    @SerializedName("Left")
    public int left;
    @SerializedName("Height")
    public int height;
    @SerializedName("Width")
    public int width;
    @SerializedName("GroupName")
    public String groupName;
    @SerializedName("ControlType")
    public int controlType;
    /**
     * IsMandatory and Mandatory are two separate int keys. Setting one does not change the other,
     * so callers must fill whichever the receiver reads.
     */
    @SerializedName("IsMandatory")
    public int isMandatory;
    @SerializedName("IsBold")
    public int isBold;
    @SerializedName("IsItalic")
    public int isItalic;
    @SerializedName("FontColor")
    public String fontColor;
    @SerializedName("FontStyle")
    public String fontStyle;
    @SerializedName("FontType")
    public String fontType;
    @SerializedName("TextAlign")
    public String textAlign;
    @SerializedName("IncludeInQRCode")
    public int includeInQRCode;
    @SerializedName("EmailId")
    public String emailId;
    @SerializedName("Mandatory")
    public int mandatory;
    @SerializedName("ValidationType")
    public String validationType;
    @SerializedName("Placeholder")
    public String placeholder;
    @SerializedName("ControlValue")
    public String controlValue;
    @SerializedName("MultiLine")
    public int multiLine;
    @SerializedName("MaxLength")
    public int maxLength;
    @SerializedName("FontSize")
    public int fontSize;


}
