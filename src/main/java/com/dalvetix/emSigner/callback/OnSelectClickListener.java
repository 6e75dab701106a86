/*
 * Single callback that receives the integer position of the selected entry.
 */
package com.dalvetix.emSigner.callback;

public interface OnSelectClickListener {
    void onSelect(int position);
}
