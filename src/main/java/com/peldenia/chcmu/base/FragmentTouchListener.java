/*
 * Stops touch events on its view from passing through to the views underneath; onTouch needs
 * nothing from the stored fragment.
 */
package com.peldenia.chcmu.base;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拦截Fragment加载View时的事件的类
 */
class FragmentTouchListener implements View.OnTouchListener
{
	BaseDtFragment fragment;
	
	FragmentTouchListener(BaseDtFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		//结果一定是true，并以此拦截了该View上的点击事件
		return true;
	}
}
