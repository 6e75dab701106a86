/*
 * Request body naming the comment to delete by its ID, which is carried as a string.
 */
package com.dalvetix.emSigner.retrofit.comments;

public class DeleteCommentRequest {
    public String CommentID;
}
