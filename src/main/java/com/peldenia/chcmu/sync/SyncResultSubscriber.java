/*
 * Observes the online status request from SyncService. Emitted values and completion are ignored;
 * an error is first passed to the parent observer and then announced as a broadcast with action
 * "action_error".
 */
package com.peldenia.chcmu.sync;

import android.content.Intent;

import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.api.ApiResponseObserver;

class SyncResultSubscriber extends ApiResponseObserver {
    final SyncService service;
    SyncResultSubscriber(SyncService service) {
        this.service = service;
    }

    @Override
    public void onNext(Object o) {
        onEntity((BaseMarker) o);
    }

    @Override
    public void onCompleted() {


    }

    public void onEntity(BaseMarker baseMarker) {

    }

    @Override public void onError(Throwable e) {
        super.onError(e);

        service.sendBroadcast(new Intent().setAction("action_error"));
    }
};
