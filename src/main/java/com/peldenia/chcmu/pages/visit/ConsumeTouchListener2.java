/*
 * Consumes every touch on its view in TeamPatientActivity.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener2 implements View.OnTouchListener {
    final TeamPatientActivity activity;

    ConsumeTouchListener2(TeamPatientActivity paramTeamPatientActivity) {
        this.activity = paramTeamPatientActivity;
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // Returning true marks each event as consumed, so the view's own touch handling is
        // skipped.
        return true;
    }
}
