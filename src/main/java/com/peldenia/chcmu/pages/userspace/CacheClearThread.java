/*
 * Background thread that deletes all cache data for the app context and SD path, then hands the
 * screen update to CacheClearedRunnable on the main thread.
 */
package com.peldenia.chcmu.pages.userspace;

import com.peldenia.chcmu.utils.StorageUtils;
import com.peldenia.utils.CacheUtils;

class CacheClearThread extends Thread {
    final SettingListActivity activity;

    CacheClearThread(final SettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CacheUtils.clearAll(activity.getApplicationContext(), StorageUtils.getSDPath());
        // Views may only be touched on the UI thread, so the follow-up is posted there.
        activity.runOnUiThread(new CacheClearedRunnable(this));
    }
}
