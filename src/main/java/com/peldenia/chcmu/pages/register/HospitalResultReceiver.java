/*
 * Applies a hospital chosen in the hospital picker. The name is always shown, and the department
 * choice is cleared only when the hospital id changes.
 */
package com.peldenia.chcmu.pages.register;

import com.norrivia.activityresult.IActivityResultReceiver;
import com.peldenia.chcmu.entities.Hospital;

class HospitalResultReceiver extends
        IActivityResultReceiver.SampleActivityResultReceiver<Hospital, Void, Void> {
    final NewRegisterSuccessActivity activity;

    HospitalResultReceiver(NewRegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResultOk(Hospital data) {
        applyHospital(data);
    }

    public void applyHospital(Hospital hospital) {
        activity.hospitalName = hospital.getName();
        activity.setSelectedText(activity.hospitalText, activity.hospitalName);

        // 更换医院后，重置所选科室
        if (!String.valueOf(activity.hospitalId).equals(hospital.getId())) {
            activity.hospitalId = hospital.getId();
            activity.departmentId = "";
            activity.departmentName = "";
            activity.setUnselectedText(activity.departmentText);
        }
    }
}
