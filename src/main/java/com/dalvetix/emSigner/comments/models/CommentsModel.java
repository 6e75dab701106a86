/*
 * Mutable record of one comment: subscriber id, user name, text, comment id, time string and a
 * reviewer flag, each exposed through a final getter and setter. CommentsActivity reads the text
 * to prefill the input when editing, and the id to update or delete the comment.
 */
package com.dalvetix.emSigner.comments.models;

public class CommentsModel {

    long SubscriberId;
    String UserName;
    String Comment;
    String CommentId;
    String CommentTime;
    /**
     * Private, unlike the other fields, so it is reached only through isReviewerComment and
     * setReviewerComment.
     */
    private boolean IsReviewerComment;

    public final String getComment() {
        return Comment;
    }

    /**
     * CommentsActivity sends this id back in update and delete requests.
     */
    public final String getCommentId() {
        return CommentId;
    }

    public final String getCommentTime() {
        return CommentTime;
    }

    public final long getSubscriberId() {
        return SubscriberId;
    }

    public final String getUserName() {
        return UserName;
    }

    public final boolean isReviewerComment() {
        return IsReviewerComment;
    }

    public final void setComment(String comment) {
        Comment = comment;
    }

    public final void setCommentId(String commentId) {
        CommentId = commentId;
    }

    public final void setCommentTime(String commentTime) {
        CommentTime = commentTime;
    }

    public final void setReviewerComment(boolean isReviewerComment) {
        IsReviewerComment = isReviewerComment;
    }

    public final void setSubscriberId(long subscriberId) {
        SubscriberId = subscriberId;
    }

    public final void setUserName(String userName) {
        UserName = userName;
    }

    int documentId;
    String documentName;
    private boolean isSectionHeader;


}
