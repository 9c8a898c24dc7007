/*
 * Receives the department list from the API, appends it to the activity's adapter list and then
 * refreshes the whole list.
 */
package com.peldenia.chcmu.pages.register;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.Department;

import java.util.List;

class DepartmentListSubscriber extends ApiResponseObserver<List<Department>> {
    final DepartmentActivity activity;

    DepartmentListSubscriber(DepartmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(List<Department> data) {
        // Items are appended rather than replaced, so a second delivery adds to the rows already
        // shown.
        activity.adapter.getList().addAll(data);
        activity.adapter.notifyDataSetChanged();
    }
}
