/*
 * Puts the marquee back in its resting state: the front layout at its origin and fully opaque, and
 * the back layout offset down by flipDistance and fully transparent, ready for the next flip.
 */
package com.peldenia.chcmu.widgets;

import android.support.v4.view.ViewCompat;

class MarqueeResetRunnable implements Runnable{
	final SimpleMarqueeView marquee;

	MarqueeResetRunnable(SimpleMarqueeView marquee){
		this.marquee=marquee;
	}
	
	@Override
    public void run() {
	    if (marquee.frontLayout == null || marquee.backLayout == null) {
	        return;
	    }
	    // Refreshes flipDistance first, so the offset set below uses the current value.
	    marquee.updateFlipDistance();

	    // 将frontLayout的Y坐标设置为0
	    ViewCompat.setTranslationY(marquee.frontLayout, 0);

	    // 将backLayout的Y坐标设置为flipDistance
	    ViewCompat.setTranslationY(marquee.backLayout, marquee.flipDistance);

	    // 让frontLayout完全显示
	    ViewCompat.setAlpha(marquee.frontLayout, 1);

	    // 让backLayout完全不显示
	    ViewCompat.setAlpha(marquee.backLayout, 0);
    }
}
