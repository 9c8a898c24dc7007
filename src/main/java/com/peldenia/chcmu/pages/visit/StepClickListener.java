/*
 * Opens the detail screen for one step of the visit plan when a row is clicked.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.Serializable;

class StepClickListener implements View.OnClickListener{
	
	final VisitPlanActivity.PlanStepAdapter adapter;
	
	/**
	 * The row index is fixed when the listener is made. It is resolved against the activity's step
	 * list at click time, so it must still be in range then.
	 */
	final int position;
	
	StepClickListener(VisitPlanActivity.PlanStepAdapter planStepAdapter, int i){
		adapter = planStepAdapter;
		position = i;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		Intent intent = new Intent(adapter.activity, FollowupDetailActivity.class);
		// The step is passed as a Serializable extra under "STEP", so the step type must implement
		// Serializable or this cast fails.
		intent.putExtra("STEP", (Serializable) adapter.activity.getStepItems().get(position));
		adapter.activity.startActivity(intent);
	}
	
}
