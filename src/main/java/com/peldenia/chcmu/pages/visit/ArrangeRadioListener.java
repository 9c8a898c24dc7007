/*
 * Moves the pager when a radio button is checked, so a tap on a tab changes the page. It shares
 * the activity's viewPager and pagerListener with ArrangePageListener. It detaches that listener
 * for the page switch and attaches it again afterwards, which breaks the radio-to-pager-to-radio
 * cycle.
 */
package com.peldenia.chcmu.pages.visit;

import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;

class ArrangeRadioListener implements RadioGroup.OnCheckedChangeListener{
	
	final ArrangeActivity activity;
	
	ArrangeRadioListener(ArrangeActivity ac){
		activity = ac;
	}
	
	@Override
	@Instrumented
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		VdsAgent.onCheckedChanged(this, group, checkedId);
		//正常情况下如果不移除的话，在ViewPager使用setCurrentItem的时候，
		// 也会调用PageChangeListener,这显然不是我们希望的
		activity. viewPager.removeOnPageChangeListener(activity.pagerListener);
		// A checked id other than the two tab buttons leaves the pager where it is, but the
		// listener is still attached again below.
		switch (checkedId)
		{
			case R.id.rb_recently_input:
				activity.viewPager.setCurrentItem(0); //参数为页数
				break;
			case R.id.rb_all_project:
				activity.viewPager.setCurrentItem(1);
				break;
		}
		
		// Attach it again after the switch so that later swipes update the radio group once more.
		// Without this step the tabs would stop following swipes.
		activity.viewPager.addOnPageChangeListener(activity.pagerListener);
	}
	
}
