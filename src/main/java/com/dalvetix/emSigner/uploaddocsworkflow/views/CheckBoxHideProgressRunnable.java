/*
 * Hides the activity's progress bar; the checkbox touch listener posts it 500 ms after showing
 * that bar.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

class CheckBoxHideProgressRunnable implements Runnable {
    final CheckBoxTouchListener touchListener;

    public CheckBoxHideProgressRunnable(CheckBoxTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        touchListener.activity.hideProgressBar();
    }
}
