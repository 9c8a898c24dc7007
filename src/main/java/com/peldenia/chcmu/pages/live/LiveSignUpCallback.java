/*
 * Runs once the detail of a live awaiting sign-up has loaded. It wraps the live with its current
 * index in the fragment's adapter list and opens the detail screen in sign-up mode for a result
 * with request code 1.
 */
package com.peldenia.chcmu.pages.live;

import android.content.Intent;

import com.norrivia.live.entity.LiveDetailEntity;
import com.norrivia.live.entity.LiveWithPosition;
import com.norrivia.live.ui.LiveDetailActivity;
import com.peldenia.chcmu.entities.live.LiveV2;

class LiveSignUpCallback implements LiveListFragment.LiveDetailCallback {
    final LiveItemActionHandler parent;
    final LiveV2 live;

    LiveSignUpCallback(LiveItemActionHandler parent, LiveV2 live) {
        this.parent = parent;
        this.live = live;
    }

    @Override
    public void callback(LiveDetailEntity liveDetail) {
        LiveWithPosition lwp = new LiveWithPosition(live.LiveV2ToLive());
        // The index is looked up now, not when the item was tapped, so it reflects the list at
        // this moment. If the live is gone it is -1, which a bounds check such as
        // LiveDetailReturnHandler's discards.
        lwp.setPosition(parent.fragment.adapter.getList().indexOf(live));
        Intent intent = LiveDetailActivity.getStartIntentAsSignUp(parent.fragment.getContext(), lwp, liveDetail);
        parent.fragment.startActivityForResult(intent, 1);
    }
}
