/*
 * Delayed task that calls the activity's clearButtonClicked. It reaches the activity through the
 * touch listener that posted it.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

class NameSettingsClearRunnable implements Runnable {

    final NameSettingsTouchListener listener;

    public NameSettingsClearRunnable(NameSettingsTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        AddNewFieldActivity.clearButtonClicked(listener.activity);
    }
}
