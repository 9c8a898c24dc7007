package com.welnevik.widget;

/**
 * One step of the banner loop: the next page, then the next step.
 */
class BannerLoopTask implements Runnable {
    final BannerCirclePageIndicator indicator;

    BannerLoopTask(BannerCirclePageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void run() {
        if (!indicator.looping) {
            return;
        }
        indicator.showNextPage();
        indicator.handler.postDelayed(this, BannerCirclePageIndicator.LOOP_INTERVAL);
    }
}
