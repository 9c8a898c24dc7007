/*
 * Turns a parsed Response into the upload's final value by handing its data and the request's file
 * type to RxUploadTask.parseUploadResult.
 */
package com.norrivia.app.http;

import com.norrivia.app.http.entity.UploadRequest;
import com.norrivia.http.Response;

import rx.functions.Func1;

final class ParseUploadResultFunc<T> implements Func1<Response, T> {

    final UploadRequest request;

    ParseUploadResultFunc(UploadRequest uploadRequest) {
        this.request = uploadRequest;
    }

    @Override
    public T call(Response response) {
        if (response.checkSuccess()) {
            return RxUploadTask.parseUploadResult(request.getFileType(), response.data);
        }
        // A reply that fails checkSuccess is emitted as null, not as an error.
        return null;
    }
}
