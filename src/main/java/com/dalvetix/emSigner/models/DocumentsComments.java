/*
 * Groups the comments of one document with that document's id and name.
 */
package com.dalvetix.emSigner.models;

import com.dalvetix.emSigner.comments.models.Commentses;

import java.util.List;

public class DocumentsComments {
    int documentId;
    String documentName;
    List<Commentses> commentses;
}
