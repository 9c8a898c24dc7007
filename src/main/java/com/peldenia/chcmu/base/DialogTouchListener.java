/*
 * Returns true for every touch event, so the view it is attached to consumes all touches and
 * nothing beneath receives them.
 */
package com.peldenia.chcmu.base;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拦截View上触摸事件的类
 */
class DialogTouchListener implements View.OnTouchListener {

	BaseDtFragment fragment;

	DialogTouchListener(BaseDtFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
