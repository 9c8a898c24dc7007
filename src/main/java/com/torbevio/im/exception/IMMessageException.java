/*
 * Checked exception that carries a caller-supplied error code alongside the usual message and
 * cause; every constructor stores the code, and getErrorCode returns it unchanged.
 */
package com.torbevio.im.exception;

public class IMMessageException extends Exception {
    private String errorCode;

    public IMMessageException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public IMMessageException(String errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public IMMessageException(String errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
