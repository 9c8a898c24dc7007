/*
 * On a tap, reports the click to VdsAgent and opens RecentlyContactActivity.
 */
package com.peldenia.chcmu.pages.doctor_circle.listeners;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.friend.RecentlyContactActivity;

/**
 * 最近联系人点击事件
 */
class RecentContactClickListener implements View.OnClickListener {
	final CircleItemPresenter presenter;

	RecentContactClickListener(CircleItemPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Builds the intent from the presenter's context and starts it from that same context, not
		// from the view's.
		Intent toRecentContactIntent = new Intent(presenter.mContext, RecentlyContactActivity.class);
		presenter.mContext.startActivity(toRecentContactIntent);
	}
}
