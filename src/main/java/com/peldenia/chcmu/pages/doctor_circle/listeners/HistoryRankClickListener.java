/*
 * On a tap, reports the click to VdsAgent and opens HistoryRankListActivity.
 */
package com.peldenia.chcmu.pages.doctor_circle.listeners;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.doctor.HistoryRankListActivity;

/**
 * 历史医生排行点击事件
 */
class HistoryRankClickListener implements View.OnClickListener {
	final CircleItemPresenter presenter;

	HistoryRankClickListener(CircleItemPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Uses the tapped view's context for both the intent and the launch, so it does not read
		// the presenter's context.
		v.getContext().startActivity(new Intent(v.getContext(), HistoryRankListActivity.class));
	}
}
