/*
 * Receives the patient tag list for PatientIntroActivity, drops the type-1 entries and shows the
 * rest in that activity's filterListView, hiding the loading view when the stream completes or
 * fails.
 */
package com.peldenia.chcmu.pages.patient2;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.orm.PatientTagItem;

import java.util.List;

class IntroTagListSubscriber extends ApiResponseObserver<List<PatientTagItem>> {
    final PatientIntroActivity activity;

    IntroTagListSubscriber(PatientIntroActivity activity) {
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
        //移除全部
        for (int i = 0; i < tagItems.size(); i++) {
            // Removing an entry shifts later ones left, so i steps back to re-check the same
            // index; types [1, 1, 2] lose both leading entries and keep only the type-2 one.
            if (tagItems.get(i).type == 1) {
                tagItems.remove(i);
                i--;
            }
        }
        // If every entry was type 1, no adapter is set and the list keeps what it showed before.
        if (null != tagItems && tagItems.size() > 0) {
            PatientIntroActivity.TagListAdapter adapter = activity.new TagListAdapter(tagItems);
            activity.filterListView.setAdapter(adapter);
        }
    }
}
