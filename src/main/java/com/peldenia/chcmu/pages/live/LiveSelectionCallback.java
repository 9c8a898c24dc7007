/*
 * Public callback for a chosen live item; unlike LiveItemSelectionCallback, no position is passed.
 */
package com.peldenia.chcmu.pages.live;

import com.peldenia.chcmu.entities.live.LiveV2;

public interface LiveSelectionCallback {
    void onLiveSelected(LiveV2 live);
}
