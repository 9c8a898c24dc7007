/*
 * Handles a tap on one department in the filter list. It stores that department's id and name on
 * the activity and shows them.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.visit.DeptTypeItemEntity;

class DeptItemClickListener implements View.OnClickListener{
	
	final AddTemplateActivity.DeptTypeAdapter adapter;
	
	final DeptTypeItemEntity entity;
	
	DeptItemClickListener(AddTemplateActivity.DeptTypeAdapter ada,DeptTypeItemEntity ii){
		adapter = ada;
		entity  = ii;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// The filter is hidden first. Then the id and name are stored on the activity, so that
		// showDepartment and any later request read the same chosen department.
		adapter.activity.hideFilter();
		adapter.activity.deptTypeId = entity.getRid();
		adapter.activity.deptName = entity.getName();
		adapter.activity.showDepartment(adapter.activity.deptTypeId, adapter.activity.deptName);
	}
	
}
