/*
 * Drives the filter overlay through its fade-in animation. The overlay becomes visible when the
 * animation starts, and the dim background appears only once it ends.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;
import android.view.animation.Animation;

class FadeInListener implements Animation.AnimationListener{
	
	final AddTemplateActivity activity;
	
	FadeInListener(AddTemplateActivity ac){
		activity = ac;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		// The view must be visible at the start, or the animation would run on a hidden view.
		activity.filterView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.filterView.setBackgroundColor(0x7f000000);//设置灰色背景
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
}
