/*
 * Handles a loaded patient list. It sets the title count, sorts and groups the list by the current
 * sort mode, and fills the list adapter. It stops the pull-to-refresh spinner on success and on
 * error.
 */
package com.peldenia.chcmu.pages.patient;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.orm.PatientItem;

import java.util.List;

class PatientListLoadSubscriber extends ApiResponseObserver<List<PatientItem>> {

    final PatientMainFragment fragment;

    PatientListLoadSubscriber(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable throwable) {
        // super runs first so the base observer's error handling still happens, and then the
        // spinner stops.
        super.onError(throwable);
        fragment.patientListView.stopRefresh();
    }

    @Override
    public void onCompleted() {
        fragment.patientListView.stopRefresh();
    }

    @Override
    public void onNext(List<PatientItem> all) {
        // For example, 12 patients gives the title "标签(12)".
        fragment.title.setText(String.format("标签(%s)", all.size()));
        // sortMode indexes both nameProviders here and listListeners below, so each array needs an
        // entry for every mode the sort wheel can return.
        fragment.sorter.setNameProvider(fragment.nameProviders[fragment.sortMode]);
        fragment.sorter.sort(all);
        List<PatientListEntry> patientList = fragment.sorter.getList();
        fragment.patientListAdapter.setItemBinder(fragment.listListeners[fragment.sortMode]);
        // The adapter's list is refilled in place, and notifyDataSetChanged is needed for the rows
        // to redraw.
        fragment.patientListAdapter.getList().clear();
        fragment.patientListAdapter.getList().addAll(patientList);
        fragment.patientListAdapter.notifyDataSetChanged();
        if (fragment.tagsChanged) {
            // The flag is reset before postListUpdate, so later loads without a tag or sort change
            // skip it.
            fragment.tagsChanged = false;
            fragment.postListUpdate();
        }
    }
}
