/*
 * Runs the activity's clear-button handling for an email field; the email settings touch listener
 * posts it one second after a touch.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

class EmailClearRunnable implements Runnable {
    final EmailSettingTouchListener touchListener;

    public EmailClearRunnable(EmailSettingTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        AddNewFieldActivity.clearButtonClicked(touchListener.activity);
    }
}
