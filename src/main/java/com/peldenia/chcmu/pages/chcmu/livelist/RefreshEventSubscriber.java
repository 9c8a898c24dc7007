package com.peldenia.chcmu.pages.chcmu.livelist;

import com.peldenia.chcmu.entities.chcmu.PlaceholderEntity;

import rx.functions.Action1;

/**
 * Bus listener: other event types are ignored, and a PlaceholderEntity refreshes the live list
 * using the presenter's own app id.
 */
class RefreshEventSubscriber implements Action1<Object> {
    final LiveListPresenterImpl presenter;

    RefreshEventSubscriber(LiveListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        if (o instanceof PlaceholderEntity) {
            presenter.refreshLiveList(presenter.appid);
        }
    }
}
