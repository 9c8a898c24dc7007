/*
 * Runnable that scrolls the time plan screen's content view back to its top-left corner at
 * position 0,0.
 */
package com.peldenia.chcmu.pages.userspace;

class TimePlanScrollRunnable implements Runnable {
    final TimePlanSettingActivity timePlanActivity;

    TimePlanScrollRunnable(TimePlanSettingActivity timePlanActivity) {
        this.timePlanActivity = timePlanActivity;
    }

    @Override
    public void run() {
        timePlanActivity.scrollContent.scrollTo(0, 0);
    }
}
