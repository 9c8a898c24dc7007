/*
 * Animation listener for hiding TeamPatientActivity's filterLayout. At the start the layout's
 * background turns transparent. At the end the layout is set to GONE and, if runOnEnd was passed
 * as true, the patient list is requested again.
 */
package com.peldenia.chcmu.pages.visit;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

class HidePatientOverlayAnimationListener implements Animation.AnimationListener {
    final TeamPatientActivity activity;
    final boolean runOnEnd;

    HidePatientOverlayAnimationListener(TeamPatientActivity activity, boolean z) {
        this.activity = activity;
        this.runOnEnd = z;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.filterLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.filterLayout.setVisibility(View.GONE);
        // The reload starts only after the layout is already gone.
        if (this.runOnEnd) {
            this.activity.requestPatientList();
        }
    }
}
