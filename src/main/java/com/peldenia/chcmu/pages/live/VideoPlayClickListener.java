/*
 * Plays a tapped video by passing its numeric id, converted to a string, and the fragment's
 * context to the live delegate's video player.
 */
package com.peldenia.chcmu.pages.live;

import com.norrivia.live.app.LiveDelegate;
import com.norrivia.live.entity.Video;

class VideoPlayClickListener implements VideoListFragment.VideoClickListener {
    final VideoListFragment fragment;

    VideoPlayClickListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoClick(Video video) {
        // 播放视频
        LiveDelegate.getDelegate().startVideoPlayActivityWithId(fragment.getContext(), String.valueOf(video.getId()));
    }
}
