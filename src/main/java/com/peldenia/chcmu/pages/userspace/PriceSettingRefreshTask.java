/*
 * Runnable that redraws the indicator of the price setting screen's seek bar each time it runs.
 */
package com.peldenia.chcmu.pages.userspace;

class PriceSettingRefreshTask implements Runnable {
    final OnlineClinicPriceSetting setting;

    PriceSettingRefreshTask(OnlineClinicPriceSetting setting) {
        this.setting = setting;
    }

    @Override
    public void run() {
        setting.hintSeekBar.refreshIndicator();
    }
}
