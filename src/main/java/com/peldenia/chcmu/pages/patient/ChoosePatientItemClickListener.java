/*
 * Handles taps on ChoosePatientActivity's introduce list: team rows (type "1") and patient-group
 * rows (type "2") open PatientIntroTeamAndGroupActivity for a result with request code 52, passing
 * the row's type, its id and a fixed operate value of 100.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.intro.IntroduceEntity;

class ChoosePatientItemClickListener implements AdapterView.OnItemClickListener {

	final ChoosePatientActivity activity;


	ChoosePatientItemClickListener(ChoosePatientActivity activity) {
		this.activity = activity;
	}


	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		IntroduceEntity entity = (IntroduceEntity) activity.introduceAdapter.getItem(position);
		// Header rows, which IntroduceLoadHandler builds with type "0", match neither test, so
		// tapping them does nothing.
		if ("1".equals(entity.getType()) || "2".equals(entity.getType())) {
			Intent intent = new Intent(activity, PatientIntroTeamAndGroupActivity.class);
			intent.putExtra("type", entity.getType());
			intent.putExtra("operate", 100);
			intent.putExtra("rid", entity.getId());
			activity.startActivityForResult(intent, 52);
		}
	}
}
