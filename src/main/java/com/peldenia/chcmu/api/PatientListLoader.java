/*
 * Emits the current user's patients from PatientDao3, queried with the given sort mode and patient
 * id list, once per subscription.
 */
package com.peldenia.chcmu.api;

import android.content.Context;

import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.db.PatientDao3;
import com.peldenia.chcmu.entities.orm.PatientItem;

import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class PatientListLoader implements Observable.OnSubscribe<List<PatientItem>> {
    final Context context;
    final int type;
    final List patientIds;

    PatientListLoader(Context context, int type, List patientIds) {
        this.context = context;
        this.type = type;
        this.patientIds = patientIds;
    }

    @Override
    public void call(Subscriber<? super List<PatientItem>> subscriber) {
        try {
            String userId = UserManager.getInstance().getUser().getUserid();
            // patientIds is cast unchecked to List<String>, so its elements must be strings.
            subscriber.onNext(PatientDao3.getInstance(context).queryBySortMode(type, userId, (List<String>) patientIds));
            subscriber.onCompleted();
        } catch (SQLException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
