/*
 * Handles taps on BannerAdapter pages: after passing the click to VdsAgent, it reports the
 * adapter's selectedVideo, the item last handed to bindItem, to the adapter's listener.
 */
package com.peldenia.chcmu.pages.chcmu.home;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class VideoClickListener implements View.OnClickListener {
        final BannerViewHolder.BannerAdapter adapter;
        VideoClickListener(BannerViewHolder.BannerAdapter adapter){
            this.adapter = adapter;
        }
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Does nothing if no listener was given or no page has been bound yet.
            if(adapter.listener != null && adapter.selectedVideo != null) {
                adapter.listener.onVideoSelected(adapter.selectedVideo);
            }
        }
    }
