/*
 * Carries a document's id, name, file data, category, config id, reviewer and sign flags, and its
 * list of signatories.
 */
package com.dalvetix.emSigner.models;

import java.util.ArrayList;

public class NeedWorkFlowDetails {
    int DocumentId;
    String DocumentName;
    String FileData;
    int CategoryId;
    String CategoryName;
    int ConfigId;
    boolean IsReviewer;
    boolean IsSign;
    ArrayList<SignatoryDetails> signatoryDetailsList;
}
