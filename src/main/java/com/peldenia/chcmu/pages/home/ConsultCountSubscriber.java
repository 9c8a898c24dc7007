/*
 * Rx subscriber that passes each emitted count to NewHomeFragment.updateConsultBadge.
 */
package com.peldenia.chcmu.pages.home;

import rx.Subscriber;

/**
 * Puts the unread to-do consultation count on the consult badge.
 */
class ConsultCountSubscriber extends Subscriber<Integer> {
    final NewHomeFragment homeFragment;

    ConsultCountSubscriber(NewHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onNext(Integer count) {
        homeFragment.updateConsultBadge(count);
    }

    @Override
    public void onCompleted() {
    }

    /**
     * Errors are swallowed, so a failed count leaves the badge as it was.
     */
    @Override
    public void onError(Throwable e) {
    }
}
