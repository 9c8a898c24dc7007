/*
 * Adapts the upload task's video listener to a CmbHttpUiCallBack. A success passes the response's
 * vname to onSuccess, and an error passes its message to onFailure with a null code. Start,
 * progress and finish events are ignored.
 */
package com.peldenia.http;

import com.peldenia.http.callback.CmbHttpUiCallBack;
import com.peldenia.http.entity.UploadVideoResponse;

/**
 * Hands the name of an uploaded video, or the upload error, to a CmbHttpUiCallBack.
 */
class CallBackVideoListener extends FileUploadTask.ProgressVideoListener {

    private final CmbHttpUiCallBack<String> callBack;

    CallBackVideoListener(CmbHttpUiCallBack<String> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onVideoSuccess(UploadVideoResponse content) {
        callBack.onSuccess(content.getVname());
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onProgressUpdate(Integer progress) {
    }

    @Override
    public void onError(String error) {
        callBack.onFailure(null, error);
    }

    @Override
    public void onFinish() {
    }
}
