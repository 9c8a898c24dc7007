package com.norrivia.base.ui.inface;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the Rx subscriptions of a screen so they can be released together.
 */
public interface ISubscriptionHelper {

    void addSubscription(Subscription subscription);

    void unsubscribe();

    CompositeSubscription getCompositeSubscription();
}
