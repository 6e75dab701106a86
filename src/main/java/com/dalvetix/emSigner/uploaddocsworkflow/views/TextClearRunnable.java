/*
 * Runs the activity's clear-button handling for a text field; the text touch listener posts it one
 * second after a touch.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

class TextClearRunnable implements Runnable {
    final TextTouchListener touchListener;

    public TextClearRunnable(TextTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        AddNewFieldActivity.clearButtonClicked(touchListener.activity);
    }
}
