/*
 * Handles a tap on RlPhoneDetailActivity's empty layout by recording it with VdsAgent and calling
 * loadData to request the order again.
 */
package com.peldenia.chcmu.pages.phone_advisory;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RlPhoneRetryListener implements View.OnClickListener{
	final RlPhoneDetailActivity activity;

	RlPhoneRetryListener(RlPhoneDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		activity.loadData();
	}
}
