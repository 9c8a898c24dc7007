package com.norrivia.live.util;

import rx.Subscriber;

/**
 * Subscribes only to start the work; results and errors are ignored.
 */
public class EmptySubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
