/*
 * Receives the tag list, drops every tag whose type is 1, and replaces the adapter's contents with
 * the rest.
 */
package com.peldenia.chcmu.pages.patient;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.orm.PatientTagItem;

import java.util.List;

class TagListSubscriber extends ApiResponseObserver<List<PatientTagItem>> {
    final TagManagerActivity activity;

    TagListSubscriber(TagManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        activity.hideLoadingView();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.hideLoadingView();
    }

    @Override
    public void onNext(List<PatientTagItem> tagItems) {
        for (int i = 0; i < tagItems.size(); i++) {
            if (tagItems.get(i).type == 1) {
                tagItems.remove(i);
                // Stepping i back after a removal rechecks the index that now holds the next item;
                // for example, types [1,1,0] remove index 0 twice and keep the last tag.
                i--;
            }
        }
        activity.adapter.getList().clear();
        activity.adapter.getList().addAll(tagItems);
        activity.adapter.notifyDataSetChanged();
    }
}
