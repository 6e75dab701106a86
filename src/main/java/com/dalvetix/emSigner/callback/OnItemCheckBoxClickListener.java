package com.dalvetix.emSigner.callback;

import java.util.ArrayList;

/**
 * One call reports the clicked position together with the current page selection and the list
 * size.
 */
public interface OnItemCheckBoxClickListener {

    /**
     * onCheckBoxClick() is fired when any checkbox is clicked.
     *
     * @param position {Integer} : Position of the item
     * @param pageNumsList {ArrayList} : Selected pages list
     * @param listSize {Integer} : Size of the list
     */
    void onCheckBoxClick(int position, ArrayList pageNumsList, int listSize);
}
