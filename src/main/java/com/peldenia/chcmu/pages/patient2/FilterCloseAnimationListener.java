/*
 * Finishes the filter panel's slide-out animation started by hideFilter: the panel's background
 * turns transparent as it starts moving, and the panel is set GONE once it ends so it no longer
 * takes space or touches.
 */
package com.peldenia.chcmu.pages.patient2;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

class FilterCloseAnimationListener implements Animation.AnimationListener {
    final PatientTypeListActivity activity;

    FilterCloseAnimationListener(PatientTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.filterView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.filterView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
