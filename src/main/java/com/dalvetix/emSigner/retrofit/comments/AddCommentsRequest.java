/*
 * Request body adding one comment text to the document with the given integer ID.
 */
package com.dalvetix.emSigner.retrofit.comments;

public class AddCommentsRequest {
    public int DocumentID;
    public String Comment;
}
