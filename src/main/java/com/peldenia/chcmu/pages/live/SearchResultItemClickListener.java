/*
 * Opens the video player for a tapped search result. Position 0 is ignored and every other
 * position is shifted down by one when indexing videolist, because the first row is not a video;
 * for example, position 3 plays videolist entry 2.
 */
package com.peldenia.chcmu.pages.live;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.live.app.LiveDelegate;
import com.peldenia.chcmu.entities.live.LiveSearchResultEntity;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchLectureResultActivity activity;

    SearchResultItemClickListener(SearchLectureResultActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        VdsAgent.onItemClick(this, adapterView, view, position, l);
        if (position != 0) {
            LiveDelegate.getDelegate().startVideoPlayActivityWithId(activity,
                    activity.videolist.get(position - 1).getVideoid());
        }
    }
}
