/*
 * Assigns CommentsActivity's view fields by looking up each id under the root view and casting the
 * result to the field's type with ButterKnife's internal Utils, which throw when a view is missing
 * or has the wrong type. unbind only drops the stored target.
 */
package com.dalvetix.emSigner.comments.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dalvetix.emSigner.R;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;

public class CommentsActivity_ViewBinding implements Unbinder {
    private CommentsActivity target;

    public CommentsActivity_ViewBinding(CommentsActivity commentsActivity, View view) {
        this.target = commentsActivity;
        // The quoted field description is what appears in the exception when the lookup or cast
        // fails.
        commentsActivity.appBarLayout = Utils.castView(Utils.findRequiredView(view, R.id.appBarLayout, "field 'appBarLayout'"), R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        commentsActivity.toolbar_title = Utils.castView(Utils.findRequiredView(view, R.id.toolbar_title, "field 'toolbar_title'"), R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        commentsActivity.comment_spinner = Utils.castView(Utils.findRequiredView(view, R.id.pdf_spinner, "field 'comment_spinner'"), R.id.pdf_spinner, "field 'comment_spinner'", Spinner.class);
        commentsActivity.noComments_tv = Utils.castView(Utils.findRequiredView(view, R.id.noComments_tv, "field 'noComments_tv'"), R.id.noComments_tv, "field 'noComments_tv'", TextView.class);
        commentsActivity.messageRv = Utils.castView(Utils.findRequiredView(view, R.id.messageListRecyclerview, "field 'messageRv'"), R.id.messageListRecyclerview, "field 'messageRv'", RecyclerView.class);
        commentsActivity.messageEt = Utils.castView(Utils.findRequiredView(view, R.id.message_ed, "field 'messageEt'"), R.id.message_ed, "field 'messageEt'", EditText.class);
        commentsActivity.send = Utils.castView(Utils.findRequiredView(view, R.id.sendIv, "field 'send'"), R.id.sendIv, "field 'send'", ImageView.class);
        commentsActivity.mainLayout = Utils.castView(Utils.findRequiredView(view, R.id.mainLayout, "field 'mainLayout'"), R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
