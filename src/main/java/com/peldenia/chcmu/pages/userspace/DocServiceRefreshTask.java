/*
 * Runnable that refreshes both the price and order count hint bars of the given DocServiceSetting
 * when run.
 */
package com.peldenia.chcmu.pages.userspace;

class DocServiceRefreshTask implements Runnable {
    final DocServiceSetting setting;

    DocServiceRefreshTask(DocServiceSetting setting) {
        this.setting = setting;

    }

    @Override
    public void run() {
        setting.priceHintBar.refresh();
        setting.orderCountHintBar.refresh();
    }
}
