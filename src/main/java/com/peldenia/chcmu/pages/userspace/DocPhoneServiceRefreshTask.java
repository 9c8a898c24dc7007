/*
 * Runnable that redraws the phone service activity's price hint bar by calling its refresh when
 * run.
 */
package com.peldenia.chcmu.pages.userspace;

class DocPhoneServiceRefreshTask implements Runnable {
    final DocPhoneServiceSettingActivity activity;

    DocPhoneServiceRefreshTask(DocPhoneServiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.priceHintBar.refresh();
    }
}
