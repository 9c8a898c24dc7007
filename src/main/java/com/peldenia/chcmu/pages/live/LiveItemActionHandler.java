/*
 * Decides what happens when a live in the fragment's list is chosen. In every case the fragment
 * loads the live's detail by id, and the status picks whether the result opens sign-up or starts
 * the live.
 */
package com.peldenia.chcmu.pages.live;

import com.peldenia.chcmu.entities.live.LiveV2;

class LiveItemActionHandler implements LiveSelectionCallback {
    final LiveListFragment fragment;

    LiveItemActionHandler(LiveListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLiveSelected(LiveV2 live) {
        // The status is narrowed to int to drive the switch, and any status other than 11 falls to
        // the start-live callback.
        switch ((int) live.getStatus()) {
            // status 11 opens the detail page for signing up
            case 11:
                fragment.loadLiveDetail(String.valueOf(live.getLiveid()), new LiveSignUpCallback(this, live));
                break;
            default:
                fragment.loadLiveDetail(String.valueOf(live.getLiveid()), new LiveStartListCallback(this));
                break;
        }
    }
}
