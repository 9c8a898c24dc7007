/*
 * On a tap, reports the click to VdsAgent and opens DoctorContactsActivity.
 */
package com.peldenia.chcmu.pages.doctor_circle.listeners;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.doctor.DoctorContactsActivity;

/**
 * 医生通讯录点击事件
 */
class DoctorContactsClickListener implements View.OnClickListener {
	final CircleItemPresenter presenter;

	DoctorContactsClickListener(CircleItemPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Both the intent and the launch use the presenter's context, not the view's, the same as
		// the other presenter-context listeners.
		Intent intent = new Intent(presenter.mContext, DoctorContactsActivity.class);
		presenter.mContext.startActivity(intent);
	}
}
