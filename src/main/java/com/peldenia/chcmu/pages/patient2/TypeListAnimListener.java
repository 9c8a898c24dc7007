/*
 * Animation listener for PatientTypeListActivity. It makes the filter view visible when the
 * animation starts and gives it a half-transparent black background when it ends, as
 * MaskShowListener does for PatientIntroActivity.
 */
package com.peldenia.chcmu.pages.patient2;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

class TypeListAnimListener implements Animation.AnimationListener {
   final PatientTypeListActivity activity;

   TypeListAnimListener(PatientTypeListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAnimationStart(Animation animation) {
      activity.filterView.setVisibility(View.VISIBLE);
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      activity.filterView.setBackgroundColor(Color.argb(127, 0, 0, 0));
   }

   @Override
   public void onAnimationRepeat(Animation animation) {

   }
}
