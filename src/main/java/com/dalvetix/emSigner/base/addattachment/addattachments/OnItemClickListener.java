/*
 * Single-method callback that receives the list position of a clicked item.
 */
package com.dalvetix.emSigner.base.addattachment.addattachments;

public interface OnItemClickListener {

    void onItemClick(int position);
}
