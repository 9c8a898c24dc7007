/*
 * Sends a click on its view to the template activity's left-view handler, which acts as back
 * navigation.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class BackClickListener implements View.OnClickListener{
	
	final AddTemplateActivity activity;
	
	BackClickListener(AddTemplateActivity ac){
		activity = ac;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		activity.clickMyLeftView();
	}
	
}
