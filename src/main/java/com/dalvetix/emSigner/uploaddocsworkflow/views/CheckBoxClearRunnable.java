/*
 * Runs the activity's clear-button handling for a checkbox field; the checkbox touch listener
 * posts it one second after a touch.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

class CheckBoxClearRunnable implements Runnable {
    final CheckBoxTouchListener touchListener;

    public CheckBoxClearRunnable(CheckBoxTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        AddNewFieldActivity.clearButtonClicked(touchListener.activity);
    }
}
