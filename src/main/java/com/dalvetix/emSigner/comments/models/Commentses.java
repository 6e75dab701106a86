/*
 * Bare package-private fields for a comment's subscriber, author, text and time.
 */
package com.dalvetix.emSigner.comments.models;

public class Commentses {

    long SubscriberId;
    String UserName;
    String Comment;
    String CommentTime;
}
