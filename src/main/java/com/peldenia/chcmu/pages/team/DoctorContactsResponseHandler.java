package com.peldenia.chcmu.pages.team;

import com.peldenia.chcmu.db.PatientDao2;
import com.peldenia.chcmu.entities.patient.PatientFriendEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.LogDebug;

import java.util.List;

/**
 * Stores the newer patient list locally, then shows the patients from local storage.
 */
class DoctorContactsResponseHandler extends HttpResponseHandler<ResponseParams<List<PatientFriendEntity>>> {
    final InviteDoctorContactsActivity activity;

    DoctorContactsResponseHandler(InviteDoctorContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String code, ResponseParams<List<PatientFriendEntity>> responseParams) {
        super.onSuccess(code, responseParams);
        if ("000".equals(responseParams.getCode())) {
            if (responseParams.getObj() != null) {
                new PatientDao2(activity.getApplicationContext()).syncPatientFriends(responseParams.getObj());
            }
            activity.loadLocalPatients();
        } else {
            activity.hideLoadingView();
            LogDebug.w("患者列表请求失败");
        }
    }
}
