/*
 * Animation listener that hides the PatientIntroActivity filter view. It is the counterpart of
 * MaskShowListener.
 */
package com.peldenia.chcmu.pages.patient2;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

class MaskHideListener implements Animation.AnimationListener {
   final PatientIntroActivity activity;

   MaskHideListener(PatientIntroActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAnimationStart(Animation animation) {
      // The dim background is dropped as soon as the animation starts, so only the animated
      // content shows while it plays.
      activity.filterView.setBackgroundColor(Color.TRANSPARENT);
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // GONE at the end also frees the view's layout space.
      activity.filterView.setVisibility(View.GONE);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {

   }
}
