/*
 * Runnable that, when run, calls showMineRetry on the DTMineFragment it was built with.
 */
package com.peldenia.chcmu.pages.home;

class GuideShowRunnable implements Runnable {
    final DTMineFragment fragment;

    GuideShowRunnable(DTMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showMineRetry();
    }
}
