/*
 * Relays one search's events to the owning activity's observer, reaching the activity through the
 * SearchRunnable it was built with. onStart shows the loading view before any item arrives.
 * onCompleted, onError and onNext are passed on unchanged.
 */
package com.peldenia.chcmu.pages.userspace;

import com.peldenia.chcmu.entities.Disease;

import java.util.List;

import rx.Subscriber;

/**
 * 点击放大镜搜索的订阅的观察者.
 *
 */
class DiseaseSearchSubscriber extends Subscriber<List<Disease>> {

    final DiseaseActivity.SearchRunnable searchTask;

    DiseaseSearchSubscriber(DiseaseActivity.SearchRunnable searchTask) {
        this.searchTask = searchTask;
    }

    @Override
    public void onStart() {
        super.onStart();
        searchTask.activity.showLoadingView();
    }

    @Override
    public void onCompleted() {
        searchTask.activity.observer.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        searchTask.activity.observer.onError(e);
    }

    @Override
    public void onNext(List<Disease> items) {
        searchTask.activity.observer.onNext(items);
    }
}
