/*
 * Handles the choice of a live item in LiveListFragment by sending a sign-up request for it.
 */
package com.peldenia.chcmu.pages.live;

import com.peldenia.chcmu.api.LiveRepository;
import com.peldenia.chcmu.entities.live.LiveV2;

class LiveItemListener implements LiveItemSelectionCallback {
    final LiveListFragment fragment;

    LiveItemListener(LiveListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLiveItemSelected(LiveV2 live, int position) {
        // This is set before the request starts, so it is already in place when
        // fragment.liveObserver gets the result.
        fragment.currentLive = live;
        LiveRepository.signUpLive(String.valueOf(live.getLiveid())).subscribe(fragment.liveObserver);
    }
}
