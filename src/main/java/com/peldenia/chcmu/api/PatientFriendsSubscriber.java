/*
 * Stores a patient friend sync result for one user, then broadcasts ACTION_PATIENTS_REFRESH on
 * completion, with the NEED_REFRESH extra telling receivers whether local data changed. Saved
 * patients also record the response's version code under PatientApi.versionKey(userId).
 */
package com.peldenia.chcmu.api;

import android.content.Context;
import android.content.Intent;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.db.PatientDao3;
import com.peldenia.chcmu.entities.orm.PatientItem;
import com.peldenia.chcmu.entities.patient3.PatientFriends;

import dt.peldenia.com.basemodule.util.PrefUtils;

import java.sql.SQLException;
import java.util.List;

final class PatientFriendsSubscriber extends ApiResponseObserver {

    final Context context;
    final String userId;
    /**
     * One intent is shared by the callbacks, so the NEED_REFRESH value set in onNext is what
     * onCompleted broadcasts.
     */
    Intent intent = new Intent("ACTION_PATIENTS_REFRESH");
    PatientFriendsSubscriber(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void onNext(Object o) {
        saveFriends((PatientFriends) o);
    }

    @Override
    public void onCompleted() {
        context.sendBroadcast(intent);
    }

    public void saveFriends(PatientFriends patientFriends) {
        List<PatientItem> items = patientFriends.getPatientList(userId);
        try {
            if (items != null && items.size() > 0) {
                if (PatientDao3.getInstance(context).savePatients(items)) {
                    // The version code is stored only when the save succeeds, so a failed save
                    // leaves the old version in place.
                    PrefUtils.putString(context, PatientApi.versionKey(userId), patientFriends.getVersioncode());
                    intent.putExtra("NEED_REFRESH", true);
                } else {
                    intent.putExtra("NEED_REFRESH", false);
                }
            } else {
                intent.putExtra("NEED_REFRESH", false);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Removals run even when there were no new patients, and any removal forces NEED_REFRESH
        // to true, overriding a false set above.
        if (patientFriends.getRemoveids() != null && patientFriends.getRemoveids().size() > 0) {
            PatientDao3.getInstance(context).deleteByRelaids(userId, patientFriends.getRemoveids());
            intent.putExtra("NEED_REFRESH", true);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        intent.putExtra("NEED_REFRESH", false);
    }
}
