/*
 * Hides the activity's progress bar; the date touch listener posts it 500 ms after showing that
 * bar.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

class DateHideProgressRunnable implements Runnable {
    final DateTouchListener touchListener;

    public DateHideProgressRunnable(DateTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        touchListener.activity.hideProgressBar();
    }
}
