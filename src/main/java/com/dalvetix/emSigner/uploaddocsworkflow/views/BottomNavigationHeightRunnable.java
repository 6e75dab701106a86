/*
 * Stores the bottom navigation's measured height on the activity when run. getMeasuredHeight gives
 * 0 before the view is measured, so it must run after layout.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

class BottomNavigationHeightRunnable implements Runnable {
    final AddNewFieldActivity addNewFieldActivity;

    public BottomNavigationHeightRunnable(AddNewFieldActivity addNewFieldActivity) {
        this.addNewFieldActivity = addNewFieldActivity;
    }

    @Override
    public final void run() {
        addNewFieldActivity.bottomNavigation_height = addNewFieldActivity.bottomNavigation.getMeasuredHeight();
    }
}
