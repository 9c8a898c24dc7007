/*
 * Handles a tap on one disease in the search results. It opens the template selection screen for
 * that disease.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.visit.DiseaseItemEntity;

class DiseaseItemClickListener  implements View.OnClickListener{
	
	final AddTemplateActivity.DiseaseListAdapter adapter;
	
	final DiseaseItemEntity entity;
	
	DiseaseItemClickListener(AddTemplateActivity.DiseaseListAdapter dda, DiseaseItemEntity ii){
		adapter = dda;
		entity = ii;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		Intent intent = new Intent(adapter.activity.getApplicationContext(), TemplateSelectActivity.class);
		// The disease's did goes under "RID" and its name under "RID_NAME". TemplateSelectActivity
		// has to read these same keys.
		intent.putExtra("RID", entity.getDid());
		intent.putExtra("RID_NAME", entity.getName());
		adapter.activity.startActivity(intent);
	}
	
}
