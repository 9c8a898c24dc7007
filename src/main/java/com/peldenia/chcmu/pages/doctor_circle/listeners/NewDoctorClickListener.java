/*
 * On a tap, reports the click to VdsAgent and opens NewDoctorActivity.
 */
package com.peldenia.chcmu.pages.doctor_circle.listeners;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.doctor.NewDoctorActivity;

/**
 * 新加入的医生（新伙伴）点击事件
 */
class NewDoctorClickListener implements View.OnClickListener {
	final CircleItemPresenter presenter;

	NewDoctorClickListener(CircleItemPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Starts the screen through the presenter's context, the one passed to
		// CircleItemPresenter, not the tapped view's.
		presenter.mContext.startActivity(new Intent(presenter.mContext, NewDoctorActivity.class));
	}
}
