/*
 * Handles the navigation click on the reservation call detail bar by recording it with VdsAgent
 * and then calling the activity's onBackPressed.
 */
package com.peldenia.chcmu.pages.phone_advisory;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ReservationCallBackListener implements View.OnClickListener{
	final ReservationCallDetailActivity activity;

	ReservationCallBackListener(ReservationCallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		activity.onBackPressed();
	}
}
