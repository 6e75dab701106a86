/*
 * Holds a document's name and ID behind read-only getters; Serializable lets lists of it travel in
 * Intent extras.
 */
package com.dalvetix.emSigner.documentlogdetails.models;

import java.io.Serializable;

public class NewDocumentListDetails implements Serializable {

    String DocumentName;
    int DocumentId;

    public int getDocumentId() {
        return DocumentId;
    }

    public String getDocumentName() {
        return DocumentName;
    }


}
