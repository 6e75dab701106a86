/*
 * Holds one form control's placement, sizing, assignment, styling and signing settings in private
 * fields with no accessors. The field names match the JSON keys that ControlExceptionalResponse
 * declares in its annotations, but many fields that are Object there, such as TagName or
 * ControlValue, are String here.
 */
package com.dalvetix.emSigner.models;

public class FlexiFormControlDetails {
    private int DocumentID;

    private int PageNo;
    private int Left;
    private int Top;
    private int Width;
    private int Height;
    /**
     * IsMandatory, IsItalic, IsBold and IsUnderLine are ints here as well, not booleans.
     */
    private int IsMandatory;
    private int ConfigId;
    private int PfConfigId;
    private int ApiConfigId;
    private int SignType;
    private int SignatureType;
    private int IncludeInQRCode;

    private String DataControlID;
    private int AssignedTo;

    private String DataID;
    private String FontColor;

    private boolean IsRequestParam;

    /**
     * The explicit null initializers equal the default for String fields, so they change nothing.
     */
    private String ResponseTags = null;
    private String ValidationType = null;
    private String RequestParam = null;

    private String PlaceHolder;
    private String ProfileName = null;
    private String TagName;
    private String RequestTags = null;

    private int ControlID;
    private String Pagenumbers = null;
    private int MaxLength;

    private String ToolTip;
    private int IsUnderLine;
    private String Page = null;
    private String CertificatesettingId = null;
    private String GroupName;
    private int SignatureVisibility;

    private boolean HybridQR;
    private String AttachmentsId = null;
    private int IsItalic;
    private String FontType;
    private int FontSize;
    private boolean IsBulk;
    private String SelectedPage;
    private String TextAlign;

    private String DocumentName = null;

    private String ControlValue = null;
    private int IsBold;
    private boolean MultiLine;

}
