/*
 * Main-thread follow-up to CacheClearThread: it shows a zero cache size, hides the clear progress
 * and shows a one-time toast that the cache was cleared.
 */
package com.peldenia.chcmu.pages.userspace;

import dt.peldenia.com.basemodule.util.ToastUtils;

class CacheClearedRunnable implements Runnable {
    final CacheClearThread cacheThread;

    CacheClearedRunnable(CacheClearThread cacheThread) {
        this.cacheThread = cacheThread;
    }

    @Override
    public void run() {
        // The size is set to fixed text rather than measured again.
        cacheThread.activity.refreshCacheSize("0.0MB");
        cacheThread.activity.showClearProgress(false);
        ToastUtils.makeTextOnceShow(cacheThread.activity.getBaseContext(), "缓存已经清空");
    }
}
