/*
 * Runs the banner's auto-scroll loop. Each message with what equal to 1 advances the banner one
 * page, and while auto-scroll stays enabled it schedules the next message 5000 ms later.
 * BannerViewHolder ends the loop by removing pending messages.
 */
package com.peldenia.chcmu.pages.home.adapter;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
    final BannerViewHolder banner;

    AutoScrollHandler(BannerViewHolder banner) {
        this.banner = banner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            banner.autoScrollNext();
            if (banner.autoScrollEnabled) {
                sendEmptyMessageDelayed(1, 5000L);
            }
        }
    }
}
