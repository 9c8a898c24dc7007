/*
 * Handles the patient list reply on the invite contacts screen. On code "000" with a body it syncs
 * the patients into local storage through PatientDao2, saves the version the request was made for,
 * and then reloads the list from local storage. Any other code hides the loading view and logs a
 * warning.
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
 * Stores the newer patient list locally, then shows the patients from local storage.
 */
class DoctorContactsResponseHandler extends HttpResponseHandler<ResponseParams<List<PatientFriendEntity>>> {
    final InviteDoctorContactsActivity activity;
    /**
     * Version the caller requested with; it is written to preferences only after a sync.
     */
    final long version;

    DoctorContactsResponseHandler(InviteDoctorContactsActivity activity, long version) {
        this.activity = activity;
        this.version = version;
    }

    @Override
    public void onSuccess(String code, ResponseParams<List<PatientFriendEntity>> responseParams) {
        super.onSuccess(code, responseParams);
        // Success is the literal code "000"; a null obj skips the sync and the version write but
        // still reloads, so the previously stored patients are shown.
        if ("000".equals(responseParams.getCode())) {
            if (responseParams.getObj() != null) {
                new PatientDao2(activity.getApplicationContext()).syncPatientFriends(responseParams.getObj());
                // Written after the sync call, so a sync that throws leaves the old version in
                // place.
                PrefUtils.putLong(activity.getBaseContext(), PatientMainFragment.getVersionKey(), version);
            }
            activity.loadLocalPatients();
        } else {
            activity.hideLoadingView();
            LogDebug.w("患者列表请求失败");
        }
    }
}
