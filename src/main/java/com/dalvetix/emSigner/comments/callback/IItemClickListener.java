/*
 * Callback passing a clicked comment's CommentsModel to whoever listens.
 */
package com.dalvetix.emSigner.comments.callback;

import com.dalvetix.emSigner.comments.models.CommentsModel;

public interface IItemClickListener {
    void onItemClick(CommentsModel commentsModel);
}
