/*
 * On a tap, reports the click to VdsAgent and opens DiscoverDoctorActivity.
 */
package com.peldenia.chcmu.pages.doctor_circle.listeners;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.doctor.DiscoverDoctorActivity;

/**
 * 发现医生点击事件
 */
class DiscoverDoctorClickListener implements View.OnClickListener {
	final CircleItemPresenter presenter;

	DiscoverDoctorClickListener(CircleItemPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Launches through the presenter's stored context, the one given to CircleItemPresenter's
		// constructor, rather than the tapped view's context.
		presenter.mContext.startActivity(new Intent(presenter.mContext, DiscoverDoctorActivity.class));
	}
}
