/*
 * Describes one configured form field on a document page as Gson reads it. The fields give where
 * it sits (PageNo, Left, Top, Width, Height), how its text looks (font, size, color, alignment,
 * bold, italic, underline), its validation and mandatory flags, and who it is assigned to.
 * Implementing Serializable lets the whole object go into an Intent extra or a Bundle.
 */
package com.dalvetix.emSigner.common.flexiform;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PfConfig implements Serializable {
    @SerializedName("AddExceptionalUser")
    public String addExceptionalUser;

    @SerializedName("ApiConfigId")
    public int apiConfigId;

    @SerializedName("AssignedSubscriberId")
    public String assignedSubscriberId;

    @SerializedName("AssignedTo")
    public int assignedTo;

    @SerializedName("AttachmentsId")
    public String attachmentsId;

    @SerializedName("CertificatesettingId")
    public String certificatesettingId;

    @SerializedName("CheckAttachment")
    public String checkAttachment;

    @SerializedName("CheckEmailNotify")
    public String checkEmailNotify;

    @SerializedName("ConfigId")
    public int configId;

    @SerializedName("ControlID")
    public int controlID;

    @SerializedName("ControlValue")
    public String controlValue;

    @SerializedName("DataControlID")
    public String dataControlID;

    /**
     * Fields typed Object, such as this one, take any JSON value. Gson turns a JSON object into a
     * map, an array into a list and a number into a Double, so readers must check the type before
     * casting.
     */
    @SerializedName("DataID")
    public Object dataID;

    @SerializedName("DocumentID")
    public int documentID;

    @SerializedName("DocumentName")
    public String documentName;

    @SerializedName("FontColor")
    public String fontColor;

    @SerializedName("FontSize")
    public int fontSize;

    @SerializedName("FontType")
    public String fontType;

    @SerializedName("GroupName")
    public Object groupName;

    @SerializedName("Height")
    public int height;

    @SerializedName("IncludeInQRCode")
    public int includeInQRCode;

    /**
     * IsBold, IsItalic, IsUnderLine, IsMandatory and IncludeInQRCode arrive as JSON numbers, so
     * they are int rather than boolean, and a missing key leaves 0.
     */
    @SerializedName("IsBold")
    public int isBold;

    @SerializedName("IsBulk")
    public boolean isBulk;

    @SerializedName("IsExceptionalUser")
    public boolean isExceptionalUser;

    /**
     * Gson matches keys exactly and by case, so this field is filled only when the JSON uses this
     * spelling.
     */
    @SerializedName("InitiatircanFillForm")
    public boolean isInitiairCanFillForm;

    @SerializedName("IsItalic")
    public int isItalic;

    @SerializedName("IsMandatory")
    public int isMandatory;

    @SerializedName("IsRequestParam")
    public boolean isRequestParam;

    @SerializedName("IsUnderLine")
    public int isUnderLine;

    @SerializedName("Left")
    public int left;

    @SerializedName("MaxLength")
    public int maxLength;

    /**
     * This key is lower camel case with a Flag suffix, unlike its neighbours, and an absent or
     * null value leaves the field false.
     */
    @SerializedName("hidebankdetailsFlag")
    public boolean hidebankdetails;

    @SerializedName("MultiLine")
    public boolean multiLine;

    @SerializedName("OriginatorFlag")
    public boolean originator;

    /**
     * Page and Pagenumbers are untyped while PageNo is an int, so these two can carry a number, a
     * string or a list.
     */
    @SerializedName("Page")
    public Object page;

    @SerializedName("PageNo")
    public int pageNo;

    @SerializedName("Pagenumbers")
    public Object pagenumbers;

    @SerializedName("PfConfigId")
    public int pfConfigId;

    @SerializedName("PlaceHolder")
    public String placeHolder;

    @SerializedName("ProfileName")
    public Object profileName;

    @SerializedName("RequestParam")
    public Object requestParam;

    @SerializedName("RequestTags")
    public Object requestTags;

    @SerializedName("ResponseTags")
    public Object responseTags;

    @SerializedName("SelectedPage")
    public String selectedPage;

    @SerializedName("SignType")
    public int signType;

    @SerializedName("SignatureType")
    public int signatureType;

    @SerializedName("SignatureVisibility")
    public int signatureVisibility;

    @SerializedName("SubInfo")
    public String subInfo;

    @SerializedName("TagName")
    public String tagName;

    @SerializedName("TextAlign")
    public String textAlign;

    @SerializedName("ToolTip")
    public String toolTip;

    @SerializedName("Top")
    public int top;

    @SerializedName("ValidationType")
    public Object validationType;

    @SerializedName("AllowDownloadDoc")
    public String allowDownloadDoc;

    @SerializedName("HybridQR")
    public boolean hybridQR;

    @SerializedName("Width")
    public int width;

}
