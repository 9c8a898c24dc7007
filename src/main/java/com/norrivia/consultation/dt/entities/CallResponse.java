/*
 * Holds the message field of the call-at response, with a getter only.
 */
package com.norrivia.consultation.dt.entities;

/**
 * callat 的返回
 */
public class CallResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
