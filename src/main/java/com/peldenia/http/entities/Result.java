package com.peldenia.http.entities;

/**
 * Reply envelope of the com.peldenia.http stack: code ("100" is success), msg and the parsed data.
 */
public class Result<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
