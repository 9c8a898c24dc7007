/*
 * Closes the template activity's filter panel when its view is clicked.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CloseSearchListener implements View.OnClickListener{
	
	final AddTemplateActivity activity;
	
	CloseSearchListener(AddTemplateActivity ac){
		activity = ac;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		activity.hideFilter();
	}
	
}
