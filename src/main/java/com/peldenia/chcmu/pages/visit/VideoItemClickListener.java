/*
 * Item click listener for the video list in FollowupDetailActivity; it hands the tapped video to
 * openVideo.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.visit.FollowupData;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final FollowupDetailActivity activity;
    final FollowupData data;

    VideoItemClickListener(FollowupDetailActivity activity, FollowupData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The position indexes data.getVideos() directly, so the data captured at construction
        // must list videos in the same order as the adapter shows them.
        FollowupData.Videos video = data.getVideos().get(position);
        activity.openVideo(video);
    }
}
