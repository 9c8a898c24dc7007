/*
 * Runnable that makes the obligation setting's hint seek bar refresh its hint each time it runs.
 */
package com.peldenia.chcmu.pages.userspace;

class ObligationServiceLoadRunnable implements Runnable {
    final ObligationServiceSetting setting;

    ObligationServiceLoadRunnable(ObligationServiceSetting setting) {
        this.setting = setting;
    }

    @Override
    public void run() {
        setting.hintSeekBar.refreshHint();
    }
}
