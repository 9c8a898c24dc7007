/*
 * Writes the result of the live detail screen back into the live list fragment. The base handler
 * is built with a request code, and on an OK result onResultOk passes the returned live, with its
 * list position, to updateLive, which patches that single row in the fragment's adapter.
 */
package com.peldenia.chcmu.pages.live;

import android.os.Parcelable;

import com.norrivia.live.entity.LiveWithPosition;
import com.norrivia.live.ui.LiveDetailActivity;
import com.peldenia.chcmu.entities.live.LiveV2;

class LiveDetailReturnHandler extends LiveDetailActivity.LiveDetailResultHandler {
    final LiveListFragment fragment;

    LiveDetailReturnHandler(LiveListFragment fragment, int requestCode) {
        super(requestCode);
        this.fragment = fragment;
    }

    @Override
    protected void onResultOk(LiveWithPosition par) {
        updateLive(par);
    }

    /**
     * Both checks must pass before the row is touched. The position must lie inside the current
     * list, so -1 or a list that shrank (position 5 with 3 rows) is ignored. The row must still
     * carry the same live id, so a list reloaded in the meantime is not overwritten with another
     * live's data.
     */
    protected void updateLive(LiveWithPosition live) {
        int position = live.getPosition();
        if (position >= 0 && position < fragment.adapter.getList().size()) {
            LiveV2 data = fragment.adapter.getList().get(position);
            if (data.getLiveid().longValue() == live.getId()) {
                data.copy(live);
                fragment.adapter.notifyItemChanged(position);
            }
        }
    }
}
