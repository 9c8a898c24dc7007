package com.peldenia.chcmu.entities.base;

/**
 * Shared result type for replies whose data is not used, or only a result code and message.
 */
public class BaseMarker {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
