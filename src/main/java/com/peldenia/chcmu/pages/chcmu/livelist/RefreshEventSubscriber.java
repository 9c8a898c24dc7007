package com.peldenia.chcmu.pages.chcmu.livelist;

import com.peldenia.chcmu.entities.chcmu.PaySuccessEvent;

import rx.functions.Action1;

/**
 * Bus listener: other event types are ignored, and a PaySuccessEvent refreshes the live list
 * using the presenter's own app id.
 */
class RefreshEventSubscriber implements Action1<Object> {
    final LiveListPresenterImpl presenter;

    RefreshEventSubscriber(LiveListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        if (o instanceof PaySuccessEvent) {
            presenter.refreshLiveList(presenter.appid);
        }
    }
}
