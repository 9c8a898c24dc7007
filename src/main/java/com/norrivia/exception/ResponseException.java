package com.norrivia.exception;

/**
 * A reply whose code is not success, carrying the server's code and message.
 */
public class ResponseException extends RuntimeException {

    private final String code;

    private final String errorMsg;

    public ResponseException(String code, String errorMsg) {
        super(errorMsg);
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
