package com.norrivia.consulation.api;

import rx.Observer;
import rx.Subscriber;

/**
 * Subscriber that passes every event on to the observer it wraps; subclasses add work in onStart
 * and the other callbacks.
 */
public class ObserverSubscriber<T> extends Subscriber<T> {

    private final Observer<T> observer;

    public ObserverSubscriber(Observer<T> observer) {
        this.observer = observer;
    }

    @Override
    public void onCompleted() {
        observer.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        observer.onError(e);
    }

    @Override
    public void onNext(T t) {
        observer.onNext(t);
    }
}
