package com.norrivia.http;

/**
 * The response envelope together with its data parsed into t.
 */
public class ResultResponse<T> {

    public String code;

    public String msg;

    public String resptime;

    public String sign;

    public String data;

    public T t;
}
