/*
 * Mirrors FadeInListener for fade-out. The dim background is dropped at the start, and the overlay
 * is set to GONE only at the end, so the animation stays visible while it runs.
 */
package com.peldenia.chcmu.pages.visit;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener{
	
	final AddTemplateActivity activity;
	
	FadeOutListener(AddTemplateActivity ac){
		activity = ac;
	}
	@Override
	public void onAnimationStart(Animation animation) {
		activity.filterView.setBackgroundColor(Color.TRANSPARENT);
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE, not INVISIBLE, so the hidden overlay takes no layout space.
		activity.filterView.setVisibility(View.GONE);
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
}
