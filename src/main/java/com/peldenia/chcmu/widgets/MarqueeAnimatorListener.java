/*
 * Runs when a marquee flip animation ends. It advances and clamps the shown position, swaps the
 * front and back layouts, and, while flipping is on, schedules the next flip through the marquee's
 * handler.
 */
package com.peldenia.chcmu.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 动画监听器，动画结束时更新position并交换FrontLayout/BackLayout
 */
class MarqueeAnimatorListener extends AnimatorListenerAdapter{
	private static final int MSG_START = 100;

	final SimpleMarqueeView marquee;

	MarqueeAnimatorListener(SimpleMarqueeView marquee){
		this.marquee=marquee;
	}
	
	@Override
    public void onAnimationEnd(Animator animation) {
	    super.onAnimationEnd(animation);
	    if (marquee.frontLayout == null || marquee.backLayout == null) {
	        return;
	    }
	    marquee.animating = false;

	    // 将当前显示的item的position加1
	    marquee.currentPosition++;
	    marquee.clampPosition();

	    // 交换FrontLayout/BackLayout
	    marquee.swapLayouts();

	    // 循环，暂停后重新开启，继续循环
	    if (marquee.mHandler != null && marquee.flipping) {
	        // Message 100, sent after interval, is the same code that MarqueeHandler treats as a
	        // request to start the next flip.
	        marquee.mHandler.sendEmptyMessageDelayed(MSG_START, marquee.interval);
	    }

	    if(marquee.animationListener != null){
	        marquee.animationListener.onAnimationEnd(animation);
	    }
    }
}
