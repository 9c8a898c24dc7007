/*
 * Sends title clicks to the owning activity's clickMyTitleView once the analytics agent has
 * recorded them, keeping handling in the activity.
 */
package com.peldenia.chcmu.base;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 标题被点击的事件处理类
 */
class TitleViewClickListener implements View.OnClickListener {

	TitleBarActivity owner;

	TitleViewClickListener(TitleBarActivity owner) {
		this.owner = owner;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		owner.clickMyTitleView();
		
	}
}
