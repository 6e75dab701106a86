/*
 * One comment entry mapped from JSON by Gson; each annotation pins the exact server key, so
 * renaming a Java field does not change the key it reads.
 */
package com.dalvetix.emSigner.retrofit.comments;

import com.google.gson.annotations.SerializedName;

public class Comment {

        @SerializedName("SubscriberId")
        public String subscriberId;

        @SerializedName("CommentId")
        public String commentId;

        /**
         * The key is matched exactly as written; if the server sends it under another spelling,
         * this field stays null.
         */
        @SerializedName("Emaild")
        public String emaild;

        @SerializedName("IsReviewerComment")
        public boolean isReviewerComment;

        @SerializedName("Comment")
        public String comment;

        @SerializedName("UserName")
        public String userName;

        @SerializedName("CommentTime")
        public String commentTime;


}
