/*
 * Handles a tap on the detail screen's empty layout by recording it with VdsAgent and rerunning
 * loadData, which requests the order detail again.
 */
package com.peldenia.chcmu.pages.phone_advisory;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ReservationCallRetryListener implements View.OnClickListener{
	final ReservationCallDetailActivity activity;

	ReservationCallRetryListener(ReservationCallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		activity.loadData();
	}
}
