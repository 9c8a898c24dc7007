/*
 * Background thread that measures the total cache size for the app context and SD path off the UI
 * thread, then posts the resulting text to the activity through CacheSizeRunnable.
 */
package com.peldenia.chcmu.pages.userspace;

import com.peldenia.chcmu.utils.StorageUtils;
import com.peldenia.utils.CacheUtils;

class CacheSizeThread extends Thread {
    final SettingListActivity activity;

    CacheSizeThread(final SettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final String cacheSize = CacheUtils.getTotalCacheSize(activity.getApplicationContext(), StorageUtils.getSDPath());
        activity.runOnUiThread(new CacheSizeRunnable(this, cacheSize));
    }
}
