/*
 * Click handler for a video row. It forwards the holder's current video to the listener and reads
 * holder.video at click time, so a reused holder reports its latest bound item. Nothing happens
 * when either the listener or the video is null.
 */
package com.peldenia.chcmu.pages.live;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class VideoItemClickHandler implements View.OnClickListener {
    final VideoListFragment.VideoViewHolder holder;
    final VideoListFragment.VideoClickListener listener;

    VideoItemClickHandler(VideoListFragment.VideoViewHolder holder, VideoListFragment.VideoClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (listener != null && holder.video != null) {
            listener.onVideoClick(holder.video);
        }
    }
}
