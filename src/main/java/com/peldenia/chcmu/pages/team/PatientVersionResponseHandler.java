/*
 * First step of the patient list refresh for InvitePatientContactsActivity. It compares the
 * version the server reports with the one stored in preferences under
 * PatientMainFragment.getVersionKey(). If the server's version is newer, loadPatientFriends is
 * called with it, and PatientFriendListResponseHandler later stores both the list and the version.
 * Otherwise the activity is told to use its local patients right away.
 */
package com.peldenia.chcmu.pages.team;

import com.peldenia.chcmu.entities.patient.PatientVersionEntity;
import com.peldenia.chcmu.pages.patient2.PatientMainFragment;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.PrefUtils;

class PatientVersionResponseHandler extends HttpResponseHandler<ResponseParams<PatientVersionEntity>> {

    final InvitePatientContactsActivity activity;

    PatientVersionResponseHandler(InvitePatientContactsActivity invitePatientContactsActivity) {
        this.activity = invitePatientContactsActivity;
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
    public void onSuccess(String tag, ResponseParams<PatientVersionEntity> responseParams) {
        super.onSuccess(tag, responseParams);
        if (responseParams.getCode().equals("000")) {
            LogDebug.d(responseParams.getData());
            // The default of -1 means that, with nothing stored, any server version of 0 or more
            // triggers a reload.
            long pateintVersion = PrefUtils.getLong(this.activity.getApplication(), PatientMainFragment.getVersionKey(),-1L);
            LogDebug.d("患者版本号：" + pateintVersion + " "
                    + (responseParams.getObj() != null ? String.valueOf(responseParams.getObj().getVersion()) : "null"));
            // For example, stored 5 and server 7 reloads with version 7, while server 5 goes to
            // local data; a null obj also goes to local data.
            if (responseParams.getObj() != null && responseParams.getObj().getVersion() >
                    pateintVersion) {
                // The stored version is replaced once the reloaded list is saved.
                this.activity.loadPatientFriends(responseParams.getObj().getVersion());
            } else {
                this.activity.onLocalPatientsLoaded();
            }
            return;
        }
        // On a failed code neither branch runs, so the activity gets no callback at all.
        LogDebug.w("患者列表更新失败");
    }
}
