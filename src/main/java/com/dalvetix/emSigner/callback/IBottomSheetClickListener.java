package com.dalvetix.emSigner.callback;

/**
 * A single callback carries both the tapped position and its remarks count.
 */
public interface IBottomSheetClickListener {

    /**
     * Fired when a bottom sheet item is clicked.
     *
     * @param position {Integer} : Position of the item
     * @param remarkCount {Integer} : Remarks count
     */
    void onBottomSheetItemClick(int position, int remarkCount);
}
