/*
 * Animation listener that shows the PatientIntroActivity filter view and dims it once the show
 * animation completes.
 */
package com.peldenia.chcmu.pages.patient2;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

class MaskShowListener implements Animation.AnimationListener {
   final PatientIntroActivity activity;

   MaskShowListener(PatientIntroActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAnimationStart(Animation animation) {
      // The view is made visible at the start, or the animation would run on a hidden view.
      activity.filterView.setVisibility(View.VISIBLE);
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // Alpha 127 of 255 makes the background black at about half opacity.
      activity.filterView.setBackgroundColor(Color.argb(127, 0, 0, 0));
   }

   @Override
   public void onAnimationRepeat(Animation animation) {

   }
}
