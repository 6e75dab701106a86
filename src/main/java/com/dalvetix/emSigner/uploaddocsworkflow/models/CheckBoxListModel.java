/*
 * Holds a checkbox count that is set once through the constructor and read back through
 * getCheckBoxCount.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.models;

public class CheckBoxListModel {
    private int checkBoxCount;
    private int pagePos;

    public CheckBoxListModel(int checkBoxCount) {
        this.checkBoxCount = checkBoxCount;
    }

    public int getCheckBoxCount() {
        return checkBoxCount;
    }
}
