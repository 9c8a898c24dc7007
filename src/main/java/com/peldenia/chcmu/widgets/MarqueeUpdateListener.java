/*
 * Moves both marquee layouts on each animation frame. The animated value is how far the front
 * layout has slid up, the back layout sits that much short of distance, and their alphas
 * cross-fade in proportion.
 */
package com.peldenia.chcmu.widgets;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;

class MarqueeUpdateListener implements ValueAnimator.AnimatorUpdateListener{
	final SimpleMarqueeView marquee;


	final float distance; 
	MarqueeUpdateListener(SimpleMarqueeView marquee,float distance){
		this.marquee=marquee;
		this.distance=distance;
	}

	@Override
    public void onAnimationUpdate(ValueAnimator animation) {
	    if (marquee.frontLayout == null || marquee.backLayout == null) {
	        return;
	    }
	    // 监听器返回true时拦截本次更新
	    boolean result = true;
	    if(marquee.animationListener != null){
	        result = !marquee.animationListener.onAnimationUpdate(animation);
	    }
	    if(!result){
	        return;
	    }

	    float value = (Float) animation.getAnimatedValue();
	    // E.g. with distance 60 and value 15, the front is at -15 with alpha 0.75 and the back is
	    // at 45 with alpha 0.25.
	    float y = distance - value;
	    ViewCompat.setTranslationY(marquee.frontLayout, -value);
	    ViewCompat.setTranslationY(marquee.backLayout, y);

	    ViewCompat.setAlpha(marquee.frontLayout, y / distance);
	    ViewCompat.setAlpha(marquee.backLayout, value / distance);
    }
}
