/*
 * Gson-mapped search and paging request for documents by status. Each field is written under its
 * exact JSON key, and Gson matches keys case-sensitively.
 */
package com.dalvetix.emSigner.dashboard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DocumentByStatusRequest implements Serializable {

    @SerializedName("PageSize")
    public int pageSize;

    /**
     * The key is all lowercase, unlike PageSize, so renaming it changes the JSON key.
     */
    @SerializedName("pagenumber")
    public int pagenumber;

    @SerializedName("DocName")
    public String docName;

    @SerializedName("Status")
    public String status;

    @SerializedName("CategoryName")
    public String categoryName;

    @SerializedName("TemplateName")
    public String templateName;

    /**
     * All dates are plain strings and are sent exactly as they are set, with no formatting here.
     */
    @SerializedName("ExpiryFromDate")
    public String expiryFromDate;

    @SerializedName("StartDate")
    public String startDate;

    @SerializedName("Referenceno")
    public String referenceno;

    @SerializedName("ExpiryToDate")
    public String expiryToDate;

    @SerializedName("EndDate")
    public String endDate;

    @SerializedName("DocumentNumber")
    public String documentNumber;

    @SerializedName("DocOwner")
    public String docOwner;

    @SerializedName("Recipient")
    public String Recipient;

    @SerializedName("SignedDate")
    public String signedDate;

    /**
     * CustomStatus and Customstatus differ only in case, so Gson treats them as two separate JSON
     * properties and both get written.
     */
    @SerializedName("CustomStatus")
    public String customStatus;

    @SerializedName("Uploadeddatetime")
    public String uploadeddatetime;

    @SerializedName("DeclinedDate")
    public String declinedDate;

    @SerializedName("Customstatus")
    public String customstatus;

    @SerializedName("SelectedYear")
    public String selectedYear;

    @SerializedName("RecalledDate")
    public String recalledDate;

    /**
     * The Java name differs in case from the key, and only the annotation decides the JSON key.
     */
    @SerializedName("TabStatusType")
    public String tabstatustype;

}
