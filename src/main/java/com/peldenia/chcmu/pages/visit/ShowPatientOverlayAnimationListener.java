/*
 * Animation listener for showing TeamPatientActivity's filterLayout. The layout becomes visible at
 * the start so the animation can be seen, and the 0x7F000000 background is set only at the end,
 * the reverse of the order the hide listener uses.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;
import android.view.animation.Animation;

class ShowPatientOverlayAnimationListener implements Animation.AnimationListener {
    final TeamPatientActivity activity;

    ShowPatientOverlayAnimationListener(TeamPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.filterLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.filterLayout.setBackgroundColor(0x7F000000);
    }
}
