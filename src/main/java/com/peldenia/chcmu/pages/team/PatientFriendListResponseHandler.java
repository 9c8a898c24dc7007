/*
 * Second step of the patient list refresh. PatientVersionResponseHandler calls loadPatientFriends
 * with the newer server version, and this handler receives that version through its constructor.
 * The version is written to preferences only after the list has been saved. A failed or empty
 * reply therefore leaves the old stored version, and the next version check sees the server as
 * newer again.
 */
package com.peldenia.chcmu.pages.team;

import com.peldenia.chcmu.db.PatientDao2;
import com.peldenia.chcmu.entities.patient.PatientFriendEntity;
import com.peldenia.chcmu.pages.patient2.PatientMainFragment;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.PrefUtils;

import java.util.List;

/**
 * Receives the full patient list, stores it through PatientDao2, then tells the activity to
 * read from local storage.
 */
class PatientFriendListResponseHandler extends HttpResponseHandler<ResponseParams<List<PatientFriendEntity>>> {

    final InvitePatientContactsActivity activity;
    /**
     * The server version this list belongs to; it is stored only after a non-empty list has been
     * synced.
     */
    final long version;

    PatientFriendListResponseHandler(InvitePatientContactsActivity invitePatientContactsActivity, long version) {
        this.activity = invitePatientContactsActivity;
        this.version = version;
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
    public void onSuccess(String tag, ResponseParams<List<PatientFriendEntity>> responseParams) {
        super.onSuccess(tag, responseParams);
        if (responseParams.getCode().equals("000")) {
            List<PatientFriendEntity> patientFriendEntities = responseParams.getObj();
            // A null or empty list skips the save, the version write and onLocalPatientsLoaded
            // alike, so the activity gets no callback for that reply.
            if (patientFriendEntities != null && patientFriendEntities.size() > 0) {
                new PatientDao2(this.activity.getApplicationContext()).syncPatientFriends(patientFriendEntities);
                // This is the key PatientVersionResponseHandler reads back to compare against the
                // server's version.
                PrefUtils.putLong(activity.getBaseContext(), PatientMainFragment.getVersionKey(), version);
                this.activity.onLocalPatientsLoaded();
            }
            return;
        }
        // On a non-"000" code only a warning is logged, and the activity is not called back.
        LogDebug.w("患者列表请求失败");
    }

}
