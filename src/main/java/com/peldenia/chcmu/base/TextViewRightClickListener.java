/*
 * Logs each click through the analytics agent and then calls clickMyTextViewRight on the owning
 * activity, which decides what the text button does.
 */
package com.peldenia.chcmu.base;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 标题右侧文字按钮被点击的事件处理类
 */
class TextViewRightClickListener implements View.OnClickListener {

	TitleBarActivity owner;

	TextViewRightClickListener(TitleBarActivity owner) {
		this.owner = owner;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		owner.clickMyTextViewRight();
	}
}
