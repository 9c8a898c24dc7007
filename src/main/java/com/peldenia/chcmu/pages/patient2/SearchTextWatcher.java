/*
 * Runs the local patient search on each edit in SearchMemberActivity's search field and pushes the
 * results into its adapter, switching between the result list and the empty view. Only
 * onTextChanged does any work; the other two callbacks are empty.
 */
package com.peldenia.chcmu.pages.patient2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.peldenia.chcmu.api.PatientApi;
import com.peldenia.chcmu.entities.orm.PatientItem;

import dt.peldenia.com.basemodule.util.LogDebug;

import java.util.ArrayList;
import java.util.List;

class SearchTextWatcher implements TextWatcher {
    final SearchMemberActivity activity;

    SearchTextWatcher(SearchMemberActivity searchMemberActivity) {
        this.activity = searchMemberActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // activity.type may be null here, so equals is called on the constants. Only the patient
        // types search; the doctor type does nothing.
        if (SearchMemberActivity.VALUE_TYPE_PATIENT.equals(activity.type) || SearchMemberActivity.VALUE_TYPE_PATIENT_SELECT.equals(activity.type)) {
            // A fresh list on each change; an empty query skips the search and leaves it empty.
            List<PatientItem> list = new ArrayList<PatientItem>();
            if (!TextUtils.isEmpty(s)) {
                list.addAll(PatientApi.searchLocalPatientItems(activity, s.toString()));
            }
            // No results, including an empty query, shows the empty view and hides the list.
            if (list.size() > 0) {
                activity.emptyView.setVisibility(View.GONE);
                activity.mListView.setVisibility(View.VISIBLE);
            } else {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.mListView.setVisibility(View.GONE);
            }
            // The adapter gets the new list each time, replacing the previous result.
            activity.searchAdapter.setDataList(list);
            activity.searchAdapter.notifyDataSetChanged();
        } else if (!SearchMemberActivity.VALUE_TYPE_DOCTOR.equals(activity.type)) {
            LogDebug.e("type 错误");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
