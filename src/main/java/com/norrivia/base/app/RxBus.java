/*
 * Every event goes through a single serialized PublishSubject: send pushes into it, and
 * toObservable hands out that same subject for subscribing. Subscribers only receive events sent
 * after they subscribe.
 */
package com.norrivia.base.app;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Process-wide event bus: every object sent goes to everything subscribed at that moment.
 */
public class RxBus {

    private static volatile RxBus defaultInstance;

    /**
     * Serialized so that send may be called from several threads while observers still get one
     * event at a time.
     */
    private final Subject<Object, Object> bus;

    public RxBus() {
        bus = new SerializedSubject<>(PublishSubject.create());
    }

    public static RxBus getDefault() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    public void send(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return bus;
    }
}
