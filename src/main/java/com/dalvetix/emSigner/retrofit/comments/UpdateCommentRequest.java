/*
 * Request body replacing the text of the comment with the given string ID.
 */
package com.dalvetix.emSigner.retrofit.comments;

public class UpdateCommentRequest {
    public String CommentID;
    public String Comment;
}
