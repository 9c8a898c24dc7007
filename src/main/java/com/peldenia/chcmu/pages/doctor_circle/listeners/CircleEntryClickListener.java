/*
 * Handles a tap on the circle entry by reporting the click to the VdsAgent analytics hook and then
 * starting DoctorCircleListActivity from the tapped view's context.
 */
package com.peldenia.chcmu.pages.doctor_circle.listeners;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.doctor_circle.DoctorCircleListActivity;

/**
 * 圈子入口点击事件
 */
class CircleEntryClickListener implements View.OnClickListener {
	final CircleItemPresenter presenter;

	CircleEntryClickListener(CircleItemPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		DoctorCircleListActivity.start(v.getContext());
	}
}
