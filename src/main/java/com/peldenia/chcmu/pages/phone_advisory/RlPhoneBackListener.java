/*
 * Handles the navigation click on RlPhoneDetailActivity's bar by recording it with VdsAgent and
 * then calling onBackPressed.
 */
package com.peldenia.chcmu.pages.phone_advisory;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RlPhoneBackListener implements View.OnClickListener{
	final RlPhoneDetailActivity activity;

	RlPhoneBackListener(RlPhoneDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		activity.onBackPressed();
	}
}
