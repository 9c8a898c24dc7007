/*
 * A checked exception that carries a caller-supplied error code alongside a message, a cause or
 * both; getErrorCode returns the code exactly as it was passed in.
 */
package com.norrivia.app.http;

/**
 * HTTP操作中抛出的异常
 *
 */
public class HttpException extends Exception {

    private String errorCode;

    public HttpException(String errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

    public HttpException(String errorCode, String msg, Throwable e) {
        super(msg, e);
        this.errorCode = errorCode;
    }

    public HttpException(String errorCode, Throwable e) {
        super(e);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
