/*
 * Replaces any error from the doctor info request with an empty Observable, so the stream
 * completes without an emission and DocInfoCallback never runs.
 */
package com.peldenia.chcmu.sync;

import com.norrivia.http.Response;

import rx.Observable;
import rx.functions.Func1;

class DocInfoErrorFallback implements Func1<Throwable,Observable<? extends Response>>{
    final SyncService service;

    DocInfoErrorFallback(SyncService service) {
        this.service = service;
    }

    @Override
    public Observable<? extends Response> call(Throwable throwable) {
        return Observable.empty();
    }
}
