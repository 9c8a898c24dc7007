/*
 * Animation listener for hiding TeamFollowupActivity's filterLayout. The background that
 * ShowTeamOverlayAnimationListener applies is cleared as soon as the animation starts, and the
 * layout is set to GONE when the animation ends.
 */
package com.peldenia.chcmu.pages.visit;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

class HideTeamOverlayAnimationListener implements Animation.AnimationListener {
    final TeamFollowupActivity activity;
    final boolean finishOnEnd;

    HideTeamOverlayAnimationListener(TeamFollowupActivity activity, boolean z) {
        this.activity = activity;
        this.finishOnEnd = z;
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
        if (this.finishOnEnd) {
        }
    }
}
