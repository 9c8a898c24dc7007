/*
 * Main-thread step that writes the size string measured by CacheSizeThread into the activity's
 * cache size text view.
 */
package com.peldenia.chcmu.pages.userspace;

class CacheSizeRunnable implements Runnable {
    final CacheSizeThread sizeThread;
    final String cacheSize;

    CacheSizeRunnable(CacheSizeThread sizeThread, String cacheSize) {
        this.sizeThread = sizeThread;
        this.cacheSize = cacheSize;
    }

    @Override
    public void run() {
        this.sizeThread.activity.clearCacheSizeText.setText(cacheSize);
    }
}
