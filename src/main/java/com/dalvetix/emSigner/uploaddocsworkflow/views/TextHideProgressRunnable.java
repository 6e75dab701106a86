/*
 * Hides the activity's progress bar; the text touch listener posts it 500 ms after showing that
 * bar.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

class TextHideProgressRunnable implements Runnable {
    final TextTouchListener touchListener;

    public TextHideProgressRunnable(TextTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        touchListener.activity.hideProgressBar();
    }
}
