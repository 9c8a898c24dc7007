package com.peldenia.http.callback;

/**
 * Receives the data of a successful reply, or the failing code and message.
 */
public abstract class CmbHttpUiCallBack<T> {

    public abstract void onSuccess(T data);

    /**
     * Does nothing unless overridden.
     */
    public void onFailure(String errCode, String msg) {
    }
}
