/*
 * Describes a document: name, Base64 content, ids, signatory count and names, page ids and page
 * size.
 */
package com.dalvetix.emSigner.models;

import java.util.List;

public class DocumentDetails {
    private String DocumentName;
    private String Base64FileData;
    private int DocumentID;
    private int ConfigId;
    private int NoofSignatories;
    private List<String> SignatoriesList;
    private List<String> pageIds;
    private int PageSize;
}
