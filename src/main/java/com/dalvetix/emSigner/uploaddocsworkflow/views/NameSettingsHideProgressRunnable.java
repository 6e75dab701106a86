/*
 * Delayed task that hides the activity's progress bar. NameSettingsTouchListener posts it with a
 * 500 ms delay.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

class NameSettingsHideProgressRunnable implements Runnable {

    final NameSettingsTouchListener listener;

    public NameSettingsHideProgressRunnable(NameSettingsTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.hideProgressBar();
    }
}
