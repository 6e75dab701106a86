/*
 * Hides the activity's progress bar; the email settings touch listener posts it 500 ms after
 * showing that bar.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

class EmailHideProgressRunnable implements Runnable {
    final EmailSettingTouchListener touchListener;

    public EmailHideProgressRunnable(EmailSettingTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        touchListener.activity.hideProgressBar();
    }
}
