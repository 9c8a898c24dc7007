/*
 * Callback for a chosen live item together with its list position.
 */
package com.peldenia.chcmu.pages.live;

import com.peldenia.chcmu.entities.live.LiveV2;

interface LiveItemSelectionCallback {
    void onLiveItemSelected(LiveV2 live, int position);
}
