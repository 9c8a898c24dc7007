package com.peldenia.chcmu.pages.child.home.mvp;

import rx.Subscriber;

/**
 * Shows the unread badge with the count, "99+" above 99, and hides it at zero. A failed count
 * (IM not signed in yet) leaves the badge as it is.
 */
class UnreadCountObserver extends Subscriber<Integer> {
    final MinePagePresenter presenter;

    UnreadCountObserver(MinePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Integer count) {
        if (presenter.view == null) {
            return;
        }
        if (count > 0) {
            presenter.view.setUnreadBadge(count > 99 ? "99+" : String.valueOf(count));
            presenter.view.setUnreadVisible(true);
        } else {
            presenter.view.setUnreadVisible(false);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
