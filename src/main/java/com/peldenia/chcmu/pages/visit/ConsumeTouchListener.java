/*
 * Touch listener that returns true for every event, so the view it is attached to consumes all
 * touches and none pass on to other handlers.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final TeamFollowupActivity activity;

    ConsumeTouchListener(TeamFollowupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
