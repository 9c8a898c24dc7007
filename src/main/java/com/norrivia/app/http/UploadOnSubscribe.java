/*
 * Performs one upload per subscription and emits the reply body as a single String before
 * completing.
 */
package com.norrivia.app.http;

import com.norrivia.app.http.entity.UploadRequest;

import java.io.IOException;

import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

final class UploadOnSubscribe implements Observable.OnSubscribe<String> {
    final UploadRequest request;

    UploadOnSubscribe(UploadRequest request) {
        this.request = request;
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        subscriber.onStart();
        // A null request comes from an upload method whose file was missing or list empty; it is
        // reported, not thrown.
        if (request == null) {
            subscriber.onError(new NullPointerException("UploadRequest not Null!"));
            return;
        }

        try {
            Response response = FileUpload.uploadWithRequest(request);
            // Only a successful HTTP status emits; string() reads the whole body into memory.
            if (response.isSuccessful()) {
                String data = response.body().string();
                subscriber.onNext(data);
                subscriber.onCompleted();
            } else {
                // Any other status becomes an HttpException with code -101 and the status message
                // appended.
                subscriber.onError(new HttpException("-101", "file upload fail!" + response.message()));
            }
        } catch (IOException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
