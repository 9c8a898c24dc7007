/*
 * Receives the user's patient tags from the API and stores them in the fragment. It then redraws
 * the user tag views and the selected-tag state from the new list.
 */
package com.peldenia.chcmu.pages.patient;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.orm.PatientTagItem;

import java.util.List;

class GroupTagSubscriber extends ApiResponseObserver<List<PatientTagItem>> {

    final PatientMainFragment fragment;

    GroupTagSubscriber(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(List<PatientTagItem> tags) {
        // Clearing and refilling keeps the same list object, so any other code that holds
        // userTagItems sees the new contents.
        fragment.userTagItems.clear();
        fragment.userTagItems.addAll(tags);
        fragment.updateUserTags(tags);
        // The selection is refreshed last, after the tag views already show the new tags.
        fragment.refreshSelectedTags();
    }
}
