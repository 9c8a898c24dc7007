/*
 * Finishes the activity it was given; InactivityTimer posts it on the main thread after the idle
 * delay.
 */
package com.app.capture.helper;

import android.app.Activity;

/**
 * Closes the idle scanner.
 */
class InactivityFinishTask implements Runnable {
    final Activity activity;

    InactivityFinishTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
