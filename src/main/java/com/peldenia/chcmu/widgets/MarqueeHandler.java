/*
 * Handler callback that starts the marquee animation on message 100; returning false lets the
 * Handler's own handleMessage run as well.
 */
package com.peldenia.chcmu.widgets;

import android.os.Handler;
import android.os.Message;

// 动画启动定时器
class MarqueeHandler implements Handler.Callback{
	private static final int MSG_START = 100;

	final SimpleMarqueeView marquee;

	MarqueeHandler(SimpleMarqueeView marquee){
		this.marquee=marquee;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
        case MSG_START:
        	marquee.startAnimation();
            break;
        }
		return false;
	}
}
