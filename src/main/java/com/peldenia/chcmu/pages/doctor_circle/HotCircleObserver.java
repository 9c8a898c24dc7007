/*
 * Receives a page of hot circles for DoctorCircleListActivity and writes it straight into the
 * activity's adapter, empty layout and refresh view.
 */
package com.peldenia.chcmu.pages.doctor_circle;

import com.norrivia.base.api.ResonseObserver;
import com.peldenia.chcmu.entities.doctorcircle.HotCircleEntity;

import java.util.List;

class HotCircleObserver extends ResonseObserver<List<HotCircleEntity>> {
    final DoctorCircleListActivity activity;

    HotCircleObserver(DoctorCircleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        // Both pull states are ended, whichever gesture started the load.
        activity.refreshView.onPullDownRefreshComplete();
        activity.refreshView.onPullUpRefreshComplete();
    }

    @Override
    public void onNext(List<HotCircleEntity> specialList) {
        // Appends rather than replaces, so pages accumulate; pull-down clears the list first.
        activity.adapter.addData(specialList);
        activity.adapter.notifyDataSetChanged();
        // Judged on the whole adapter list, so an empty later page still shows type 4 when earlier
        // pages had items.
        activity.mEmptyLayout.setType(activity.adapter.getData().size() > 0 ? 4 : 5);
    }

    @Override
    public void onError(Throwable ex) {
        super.onError(ex);
        activity.mEmptyLayout.setType(1);
        activity.refreshView.onPullDownRefreshComplete();
        activity.refreshView.onPullUpRefreshComplete();
    }
}
