/*
 * Runs the activity's clear-button handling for a date field; the date touch listener posts it one
 * second after a touch.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

class DateClearRunnable implements Runnable {
    final DateTouchListener touchListener;

    public DateClearRunnable(DateTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        AddNewFieldActivity.clearButtonClicked(touchListener.activity);
    }
}
