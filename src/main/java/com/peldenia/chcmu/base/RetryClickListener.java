/*
 * Records the click with the analytics agent, then hands control to the fragment's
 * clickButtonRetry, so retry behaviour lives in the fragment.
 */
package com.peldenia.chcmu.base;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 重试按钮的事件监听者
 */
class RetryClickListener implements View.OnClickListener
{
	BaseDtFragment fragment;
	
	RetryClickListener(BaseDtFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		fragment.clickButtonRetry();
	}
	
}
