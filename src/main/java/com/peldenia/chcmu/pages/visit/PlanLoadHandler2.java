/*
 * Handles the reply that loads a visit plan for VisitPlanActivity. It ends the pull-down refresh
 * when the request finishes, and it stores the plan on the activity. If the plan is present its
 * steps fill the list; if it is missing the screen closes.
 */
package com.peldenia.chcmu.pages.visit;

import android.widget.Toast;

import com.peldenia.chcmu.entities.visit.PlanEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class PlanLoadHandler2 extends HttpResponseHandler<ResponseParams<PlanEntity>>{
	
	final VisitPlanActivity visitActivity;
	
	PlanLoadHandler2(VisitPlanActivity activity){
		visitActivity = activity;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		// The refresh indicator is closed here, whatever the outcome, so it never stays spinning.
		visitActivity.refreshListView.onPullDownRefreshComplete();
	}
	
	@Override
	public void onSuccess(String s, ResponseParams<PlanEntity> planEntityResponseParams) {
		super.onSuccess(s, planEntityResponseParams);
		// The plan is stored before the null check. A missing object therefore also clears any
		// plan loaded earlier.
		visitActivity.plan = planEntityResponseParams.getObj();
		if(visitActivity.plan != null){
			visitActivity.setStepItems(visitActivity.plan.getSteps());
		}else{
			// A missing plan means the screen has nothing to show, so it shows a toast and
			// finishes. The reply code is not checked; only the object counts.
			visitActivity.showToast("获取当前随访安排失败，请稍后再试", Toast.LENGTH_SHORT);
			visitActivity.finish();
		}
	}
}
