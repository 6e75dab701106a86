/*
 * Declares only an inner RecyclerView view holder class with a protected no-argument constructor.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.adapters;

import androidx.recyclerview.widget.RecyclerView;

public class AddSignatoryAdapter {

    public class AddSignatoryViewHolder extends RecyclerView.ViewHolder {
        protected AddSignatoryViewHolder() {
            super(null);
        }
    }
}
