package com.dalvetix.emSigner.callback;

/**
 * Reports only the adapter position that was tapped.
 */
public interface OnItemClickListener {

    /**
     * onItemClick() is fired when an item is clicked.
     *
     * @param position {Integer} : Position of the item
     */
    void onItemClick(int position);
}
