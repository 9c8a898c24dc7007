/*
 * Starts DoctorCircleListActivity from the tapped view's context after reporting the click to
 * VdsAgent, doing exactly what CircleEntryClickListener does, but for the circle list item.
 */
package com.peldenia.chcmu.pages.doctor_circle.listeners;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.doctor_circle.DoctorCircleListActivity;

/**
 * 圈子列表
 */
class CircleListClickListener implements View.OnClickListener {
	final CircleItemPresenter presenter;

	CircleListClickListener(CircleItemPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		DoctorCircleListActivity.start(v.getContext());
	}
}
