package com.peldenia.http;

/**
 * Receives a parsed reply, or the reason there is none.
 */
public interface MyUIDataListener<T> {

    void onDataChanged(T data);

    void onErrorOccurred(String errorEvent, String message);
}
