/*
 * Receives the list of dates requested by CurriculumActivity and updates its pager and empty
 * layout: a non-empty list becomes the pager's tabs, completion sets type 4, and an error sets
 * type 1 after the base handling.
 */
package com.peldenia.chcmu.pages.curriculum;

import com.norrivia.base.api.ResonseObserver;

import java.util.List;

class DateListObserver extends ResonseObserver<List<String>> {
    final CurriculumActivity activity;

    DateListObserver(CurriculumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        activity.emptyLayout.setType(4);
    }

    @Override
    public void onNext(List<String> dates) {
        if (dates != null && dates.size() > 0) {
            activity.pagerAdapter.setItems(dates);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.emptyLayout.setType(1);
    }
}
