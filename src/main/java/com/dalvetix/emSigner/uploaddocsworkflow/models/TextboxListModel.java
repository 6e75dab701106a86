/*
 * Holds an item count fixed at construction and only exposes it for reading.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.models;

public class TextboxListModel {
    private int itemCount;
    private int pagePos;

    public TextboxListModel(int itemCount) {
        this.itemCount = itemCount;
    }

    public final int getItemCount() {
        return itemCount;
    }
}
