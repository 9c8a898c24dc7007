/*
 * Starts the live room for a loaded detail, using the course activity held by the originating item
 * listener as the context.
 */
package com.peldenia.chcmu.pages.live;

import com.norrivia.live.app.LiveIntent;
import com.norrivia.live.entity.LiveDetailEntity;

class LiveStartCallback implements LiveCourseActivity.LiveDetailCallback {
    final LiveItemClickListener itemListener;

    LiveStartCallback(LiveItemClickListener listener) {
        this.itemListener = listener;
    }

    @Override
    public void callback(LiveDetailEntity liveDetail) {
        LiveIntent.startLive(itemListener.activity, liveDetail);
    }
}
