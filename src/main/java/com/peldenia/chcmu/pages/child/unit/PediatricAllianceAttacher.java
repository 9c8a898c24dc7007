/*
 * Feeds the unit list of PediatricAllianceActivity. It fetches every unit in one request, converts
 * the result with the activity's buildItems, and hands the result to the activity's unitAdapter,
 * with load-more turned off.
 */
package com.peldenia.chcmu.pages.child.unit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldenia.chcmu.api.ChildNotificationApi;
import com.peldenia.chcmu.entities.child.PediatricAllianceMultiEntity;
import com.peldenia.chcmu.entities.child.UnitsEntity;
import com.peldenia.chcmu.widgets.iRecyclerView.PagedRecyclerPresenter;

import java.util.List;

import rx.Observable;

/**
 * 儿童保健单位列表
 */
class PediatricAllianceAttacher extends PagedRecyclerPresenter {
    final PediatricAllianceActivity activity;

    PediatricAllianceAttacher(PediatricAllianceActivity activity) {
        this.activity = activity;
    }

    @Override
    public List convertToList(Object data) {
        // Unchecked cast: data must be the List<UnitsEntity> emitted by createObservable.
        return buildUnitItems((List<UnitsEntity>) data);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Returns the activity's field, so the activity must create unitAdapter before this
        // presenter asks for it.
        return activity.unitAdapter;
    }

    @Override
    public Observable<List<UnitsEntity>> createObservable() {
        // Takes no page arguments, so one call returns the whole unit list.
        return ChildNotificationApi.getUnits();
    }

    public List<PediatricAllianceMultiEntity> buildUnitItems(List<UnitsEntity> units) {
        return activity.buildItems(units);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // Off because getUnits is not paged, so there is no further page to request.
        return false;
    }
}
