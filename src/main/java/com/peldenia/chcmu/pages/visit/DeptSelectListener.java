/*
 * Resets the department filter to the doctor's own department, then closes the filter panel.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DeptSelectListener  implements View.OnClickListener{
	
	final AddTemplateActivity activity;
	
	DeptSelectListener(AddTemplateActivity acivity){
		this.activity = acivity;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Both values come from the activity's doctorInfo, so that field must be set before the
		// click.
		activity.deptTypeId = activity.doctorInfo.getDepttypeid();
		activity.deptName = activity.doctorInfo.getDeptname();
		activity.showDepartment(activity.deptTypeId, activity.deptName);
		activity.hideFilter();
	}
	
}
