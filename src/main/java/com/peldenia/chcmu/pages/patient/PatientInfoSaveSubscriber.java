/*
 * Observes the save call for PatientInfoEditActivity. On a reply it copies the edited name,
 * birthday, gender, hospital number and card from the form into the activity's patient, returns
 * that patient as the result under EXTRA_PATIENT_KEY and finishes. On error it only hides the
 * loading view.
 */
package com.peldenia.chcmu.pages.patient;

import android.app.Activity;
import android.content.Intent;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.base.BaseMarker;

/**
 * 保存病人信息的订阅者
 */
class PatientInfoSaveSubscriber extends ApiResponseObserver<BaseMarker> {
	final PatientInfoEditActivity patientInfoEditActivity;

	PatientInfoSaveSubscriber(PatientInfoEditActivity patientInfoEditActivity) {
		this.patientInfoEditActivity = patientInfoEditActivity;
	}

	@Override
	public void onNext(BaseMarker baseMarker) {
		// 把信息更新到当前对象并返回
		returnPatientResult(baseMarker);
	}

	@Override
	public void onError(Throwable e) {
		super.onError(e);
		patientInfoEditActivity.hideLoadingView();
	}

	/**
	 * Nothing happens on completion because onNext already hides the loading view and closes the
	 * activity.
	 */
	@Override
	public void onCompleted() {
	}

	public void returnPatientResult(BaseMarker baseMarker) {
		patientInfoEditActivity.hideLoadingView();
		Intent intent = new Intent();
		patientInfoEditActivity.patient.setName(String.valueOf(patientInfoEditActivity.nameEditText.getText()));
		patientInfoEditActivity.patient.setBirthday(String.valueOf(patientInfoEditActivity.birthdayView.getText()));
		// Gender comes from editedPatient rather than from a text view, so it must be set there
		// before saving.
		patientInfoEditActivity.patient.setGender(patientInfoEditActivity.editedPatient.getGender());
		patientInfoEditActivity.patient.setHospno(String.valueOf(patientInfoEditActivity.hospitalNumberEdit.getText()));
		patientInfoEditActivity.patient.setViscard(String.valueOf(patientInfoEditActivity.treatmentCardEdit.getText()));

		patientInfoEditActivity.setResult(Activity.RESULT_OK, intent.putExtra(PatientInfoEditActivity.EXTRA_PATIENT_KEY, patientInfoEditActivity.patient));
		patientInfoEditActivity.finish();
	}
}
