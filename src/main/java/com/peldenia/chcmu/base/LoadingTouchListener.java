/*
 * Set by BaseLoadingActivity on the loading overlay; returning true for each event swallows taps
 * so the page under the overlay is not reached.
 */
package com.peldenia.chcmu.base;

import android.view.MotionEvent;
import android.view.View;

/**
 * 进度条覆盖后的Activity事件处理
 */
class LoadingTouchListener implements View.OnTouchListener {

	BaseLoadingActivity activity;

	LoadingTouchListener(BaseLoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
