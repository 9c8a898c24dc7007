/*
 * Shows the unread count from UnreadMessageHelper as a badge. Errors are ignored and leave the
 * badge as it was.
 */
package com.peldenia.chcmu.pages.home.impl;

import rx.Subscriber;

class HomeUnreadObserver extends Subscriber<Integer> {
    final HomePresenterImpl presenter;

    HomeUnreadObserver(HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Integer count) {
        presenter.view.setUnreadVisible(count > 0);
        // The badge text is capped: 5 shows "5" and 120 shows "99+". At 0 the text is "0", but the
        // badge is hidden.
        presenter.view.setUnreadBadge(count > 99 ? "99+" : String.valueOf(count));
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
