/*
 * Handles a tap on the list's empty layout by recording it with VdsAgent and calling
 * presenter.onStart. The other reload paths call loadData instead.
 */
package com.peldenia.chcmu.pages.phone_advisory;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PhoneAdvisoryRetryListener implements View.OnClickListener {
	final PhoneAdvisoryListActivity activity;

	PhoneAdvisoryRetryListener(PhoneAdvisoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		activity.presenter.onStart();
	}
}
