/*
 * Holds one signatory's subscriber id, email, page id, signature image and reviewer comment.
 */
package com.dalvetix.emSigner.models;

public class SignatoryDetails {
    int SubscriberId;
    String EmailId;
    String pageid;
    String SignatureImage;
    String ReviewerComment;
}
