/*
 * Decides whether the doctor-contacts screen can use its stored patients or must fetch them again.
 * It reads the stored patient version from preferences under PatientMainFragment's key, with -1
 * when none is saved, and compares it with the version in a "000" reply. Any other code is only
 * logged as a warning. onStart and onFinish only call the base class, so no loading view is shown.
 */
package com.peldenia.chcmu.pages.team;

import com.peldenia.chcmu.entities.patient.PatientVersionEntity;
import com.peldenia.chcmu.pages.patient2.PatientMainFragment;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.PrefUtils;

class PatientVersionHandler extends HttpResponseHandler<ResponseParams<PatientVersionEntity>> {
    final InviteDoctorContactsActivity inviteDoctorContactsActivity;

    PatientVersionHandler(InviteDoctorContactsActivity activity) {
        this.inviteDoctorContactsActivity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(String url, ResponseParams<PatientVersionEntity> result) {
        super.onSuccess(url, result);
        if (result.getCode().equals("000")) {
            LogDebug.d(result.getData());
            // With -1 as the default, a first run with no stored version refetches for any server
            // version of 0 or more, since 0 > -1.
            long versionKey = PrefUtils.getLong(this.inviteDoctorContactsActivity.getApplication(), PatientMainFragment.getVersionKey(), -1);
            LogDebug.d("患者版本号：" + versionKey + " " + (result.getObj() != null ? result.getObj().getVersion() : null));
            // A missing object or a version not above the stored one loads local patients. A newer
            // one requests friends, which store it once saved, e.g. stored 3, server 5 refetches and
            // saves 5.
            if (result.getObj() == null || result.getObj().getVersion() <= versionKey) {
                this.inviteDoctorContactsActivity.loadLocalPatients();
            } else {
                this.inviteDoctorContactsActivity.requestPatientFriends(result.getObj().getVersion());
            }
        } else {
            LogDebug.w("患者列表更新失败");
        }
    }
}
