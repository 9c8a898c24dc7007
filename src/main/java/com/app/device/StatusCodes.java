/*
 * Four integer status constants numbered 1000 to 1003: init, loading, success and failure.
 */
package com.app.device;

public class StatusCodes {
    public static final int STATUS_INIT = 1000;
    public static final int STATUS_LOADING = 1001;
    public static final int STATUS_SUCCESS = 1002;
    public static final int STATUS_FAILURE = 1003;
}
