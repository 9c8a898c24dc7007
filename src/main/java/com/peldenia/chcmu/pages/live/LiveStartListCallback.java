/*
 * Starts the live room for a loaded detail from the fragment list, using the activity that hosts
 * the fragment, reached through the action handler.
 */
package com.peldenia.chcmu.pages.live;

import com.norrivia.live.app.LiveIntent;
import com.norrivia.live.entity.LiveDetailEntity;

class LiveStartListCallback implements LiveListFragment.LiveDetailCallback {
    final LiveItemActionHandler parent;

    LiveStartListCallback(LiveItemActionHandler parent) {
        this.parent = parent;
    }

    @Override
    public void callback(LiveDetailEntity liveDetail) {
        LiveIntent.startLive(parent.fragment.getActivity(), liveDetail);
    }
}
