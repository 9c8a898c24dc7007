/*
 * RxJava mapping step for the search text watcher. Each typed key is trimmed and looked up among
 * the locally stored patients through PatientApi, and the result is wrapped in a one-item
 * Observable.
 */
package com.peldenia.chcmu.pages.visit;

import com.peldenia.chcmu.api.PatientApi;
import com.peldenia.chcmu.entities.patient.PatientEntity;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 联系人搜索
 */
class PatientSearchQueryFunc implements Func1<String, Observable<List<PatientEntity>>> {

    final FollowUpSearchActivity.SearchTextWatcher controller;

    PatientSearchQueryFunc(FollowUpSearchActivity.SearchTextWatcher controller) {
        this.controller = controller;
    }

    @Override
    public Observable<List<PatientEntity>> call(String key) {
        // Observable.just takes a value that is already computed, so the lookup runs when call
        // runs, on the thread doing the mapping.
        return Observable.just(PatientApi.searchLocalPatientEntities(controller.activity, key.trim()));
    }
}
