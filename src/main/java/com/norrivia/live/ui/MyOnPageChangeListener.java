/*
 * Turns ViewPager scroll-state changes into a single onSelected callback that fires only when a
 * user drag comes to rest. onPageSelected records the latest position, and
 * onPageScrollStateChanged reports it on the dragging-to-idle transition. Page changes that never
 * pass through the dragging state do not trigger it.
 */
package com.norrivia.live.ui;

import android.support.v4.view.ViewPager;

import dt.peldenia.com.basemodule.util.LogDebug;

public abstract class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
{
	private int currentState = ViewPager.SCROLL_STATE_IDLE;
	private int currentPosition=0;

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		currentPosition=position;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		if (state == ViewPager.SCROLL_STATE_IDLE)
		{
			if (currentState==ViewPager.SCROLL_STATE_DRAGGING)
			{
				onSelected(currentPosition);
				LogDebug.d("  翻页"+currentPosition);
				currentState=ViewPager.SCROLL_STATE_IDLE;
			}
		} else if (state == ViewPager.SCROLL_STATE_DRAGGING)
		{
			// The settling state is ignored, so currentState stays dragging until idle arrives.
			currentState = state;
		}

	}
	public abstract void onSelected(int position);

}
