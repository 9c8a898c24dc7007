/*
 * Click listener for one tab of PagerSlidingTabStrip: it reports the click to VdsAgent, then moves
 * the strip's pager to this tab's stored position.
 */
package com.peldenia.chcmu.widgets;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TabClickListener2 implements View.OnClickListener {
	final int position;
	final PagerSlidingTabStrip strip;
	
	TabClickListener2(PagerSlidingTabStrip strip,int position){
		this.strip=strip;
		this.position=position;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		strip.pager.setCurrentItem(position);
	}
}
