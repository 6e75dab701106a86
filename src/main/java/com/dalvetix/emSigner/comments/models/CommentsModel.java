package com.dalvetix.emSigner.comments.models;

/**
 * One comment in the list. Edit and delete in CommentsActivity read getCommentId to target it, and
 * edit prefills the editor from getComment.
 */
public class CommentsModel {

    long SubscriberId;
    String UserName;
    String Comment;
    String CommentId;
    String CommentTime;
    private boolean IsReviewerComment;

    public final String getComment() {
        return Comment;
    }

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

    public final void setComment(String str) {
        Comment = str;
    }

    public final void setCommentId(String str) {
        CommentId = str;
    }

    public final void setCommentTime(String str) {
        CommentTime = str;
    }

    public final void setReviewerComment(boolean z) {
        IsReviewerComment = z;
    }

    public final void setSubscriberId(long j) {
        SubscriberId = j;
    }

    public final void setUserName(String str) {
        UserName = str;
    }

    /**
     * These three fields have no accessors here.
     */
    int documentId;
    String documentName;
    private boolean isSectionHeader;


}
