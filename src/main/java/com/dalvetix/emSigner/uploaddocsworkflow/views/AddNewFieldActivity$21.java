package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvetix.emSigner.R;

class AddNewFieldActivity$21 implements View.OnClickListener {
    final AddNewFieldActivity addNewFieldActivity;
    final LinearLayout delete;
    final ImageView ivDownArraow;
    final int position;

    public AddNewFieldActivity$21(AddNewFieldActivity addNewFieldActivity, LinearLayout linearLayout, ImageView imageView, int i) {
        this.addNewFieldActivity = addNewFieldActivity;
        this.delete = linearLayout;
        this.ivDownArraow = imageView;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so hidden views keep their space. Each click
        // toggles the delete row and the arrow together.
        if (this.delete.getVisibility() == 0) {
            this.delete.setVisibility(View.INVISIBLE);
            this.ivDownArraow.setVisibility(View.INVISIBLE);
            this.delete.setBackgroundColor(this.addNewFieldActivity.getResources().getColor(R.color.transparent));
            return;
        }
        this.delete.setVisibility(View.VISIBLE);
        this.ivDownArraow.setVisibility(View.VISIBLE);
        // position must index getSignerColors(), and the entry is unboxed as an Integer color.
        this.delete.setBackgroundColor(this.addNewFieldActivity.getSignerColors().get(this.position));
    }
}
