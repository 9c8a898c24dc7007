/*
 * Receives the system patient tags from the API, caches them in the fragment, then redraws the
 * system tag views and the selected-tag state.
 */
package com.peldenia.chcmu.pages.patient;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.orm.PatientTagItem;

import java.util.List;

class PatientTagSubscriber extends ApiResponseObserver<List<PatientTagItem>> {

    final PatientMainFragment fragment;

    PatientTagSubscriber(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(List<PatientTagItem> tags) {
        fragment.systemTagItems.clear();
        fragment.systemTagItems.addAll(tags);
        // The fragment's own list is passed; after the copy above it holds the same items as tags.
        fragment.updateSystemTags(fragment.systemTagItems);
        fragment.refreshSelectedTags();
    }
}
