/*
 * Models one form control as read from JSON by Gson: identifiers, page, position and size,
 * assignment, font and text styling, signing and QR settings, and several flags. Each public field
 * takes the JSON key named in its @SerializedName annotation.
 */
package com.dalvetix.emSigner.models;

import com.google.gson.annotations.SerializedName;

public class ControlExceptionalResponse {
    @SerializedName("DataID")
    public String dataID;
    /**
     * Fields typed Object accept any JSON value. Gson fills them with a String, Double, Boolean,
     * list or map depending on what arrives, so readers must check the type before casting.
     * Numbers come back as Double: 3 becomes 3.0.
     */
    @SerializedName("DocumentName")
    public Object documentName;
    @SerializedName("ControlID")
    public int controlID;
    @SerializedName("TagName")
    public Object tagName;
    @SerializedName("PlaceHolder")
    public Object placeHolder;
    @SerializedName("DataControlID")
    public String dataControlID;
    @SerializedName("ControlValue")
    public Object controlValue;
    @SerializedName("PageNo")
    public int pageNo;
    /**
     * Position and size are ints, so Gson rejects a fractional value such as 12.5 and the whole
     * parse fails.
     */
    @SerializedName("Left")
    public int left;
    @SerializedName("Top")
    public int top;
    @SerializedName("Width")
    public int width;
    @SerializedName("Height")
    public int height;
    @SerializedName("AssignedTo")
    public int assignedTo;
    @SerializedName("CheckEmailNotify")
    public Object checkEmailNotify;
    @SerializedName("CheckAttachment")
    public Object checkAttachment;
    @SerializedName("CheckComments")
    public Object checkComments;
    @SerializedName("GroupName")
    public Object groupName;
    public boolean hidebankdetailsFlag;
    @SerializedName("SelectedPage")
    public String selectedPage;
    @SerializedName("MaxLength")
    public int maxLength;
    @SerializedName("FontSize")
    public int fontSize;
    /**
     * IsMandatory, like IsItalic, IsBold and IsUnderLine, is an int rather than a boolean, so the
     * JSON must carry a number here; a true or false value fails the parse.
     */
    @SerializedName("IsMandatory")
    public int isMandatory;
    @SerializedName("DocumentID")
    public int documentID;
    @SerializedName("AttachmentsId")
    public Object attachmentsId;
    @SerializedName("CertificatesettingId")
    public Object certificatesettingId;
    @SerializedName("ConfigId")
    public int configId;
    @SerializedName("PfConfigId")
    public int pfConfigId;
    @SerializedName("ApiConfigId")
    public int apiConfigId;
    @SerializedName("RequestParam")
    public Object requestParam;
    @SerializedName("SignType")
    public int signType;
    @SerializedName("FontColor")
    public String fontColor;
    @SerializedName("FontType")
    public Object fontType;
    @SerializedName("ResponseTags")
    public Object responseTags;
    @SerializedName("RequestTags")
    public Object requestTags;
    @SerializedName("SignatureType")
    public int signatureType;
    @SerializedName("SignatureVisibility")
    public int signatureVisibility;
    @SerializedName("HybridQR")
    public boolean hybridQR;
    @SerializedName("IsRequestParam")
    public boolean isRequestParam;
    @SerializedName("IncludeInQRCode")
    public int includeInQRCode;
    @SerializedName("Pagenumbers")
    public Object pagenumbers;
    @SerializedName("IsExceptionalUser")
    public boolean isExceptionalUser;
    @SerializedName("Page")
    public String page;
    @SerializedName("IsBulk")
    public boolean isBulk;
    @SerializedName("AddExceptionalUser")
    public Object addExceptionalUser;
    @SerializedName("ProfileName")
    public Object profileName;
    @SerializedName("ValidationType")
    public Object validationType;
    @SerializedName("TextAlign")
    public String textAlign;
    @SerializedName("IsItalic")
    public int isItalic;
    @SerializedName("AssignedSubscriberId")
    public String assignedSubscriberId;
    @SerializedName("AllowDownloadDoc")
    public Object allowDownloadDoc;
    @SerializedName("OriginatorFlag")
    public boolean originatorFlag;
    @SerializedName("MultiLine")
    public boolean multiLine;
    @SerializedName("ToolTip")
    public Object toolTip;
    @SerializedName("IsBold")
    public int isBold;
    @SerializedName("IsUnderLine")
    public int isUnderLine;
    @SerializedName("SubInfo")
    public String subInfo;
}
