/*
 * Keeps the two-tab radio group in step with the pager: when a page is selected by swiping, it
 * checks the matching radio button. Page 0 maps to the recent-input button and page 1 to the
 * all-projects button.
 */
package com.peldenia.chcmu.pages.visit;

import android.support.v4.view.ViewPager;

import com.peldenia.chcmu.R;

class ArrangePageListener implements ViewPager.OnPageChangeListener{
	
	final ArrangeActivity activity;
	
	ArrangePageListener(ArrangeActivity ac){
		activity = ac;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	
	}
	
	/**
	 * Any position other than 0 or 1 matches no case, so the radio group is left as it is.
	 */
	@Override
	public void onPageSelected(int position) {
		switch (position)
		{
			case 0:
				// check() fires the radio group's change listener, which removes this pager
				// listener before moving the pager, so this call does not loop back here.
				activity.mRadioGroup.check(R.id.rb_recently_input);
				break;
			case 1:
				activity.mRadioGroup.check(R.id.rb_all_project);
				break;
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	
	}
	
}
