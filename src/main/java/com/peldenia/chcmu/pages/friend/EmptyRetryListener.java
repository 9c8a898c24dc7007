/*
 * Makes a tap on the empty layout reload the session list through the activity's loadSessions,
 * after recording the click with VdsAgent.
 */
package com.peldenia.chcmu.pages.friend;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class EmptyRetryListener implements View.OnClickListener {


	final RecentlyContactActivity activity;

	EmptyRetryListener(RecentlyContactActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		activity.loadSessions();
	}
}
