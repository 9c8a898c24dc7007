/*
 * An exception for parse failures that passes its message and a fixed second text to
 * ResponseException.
 */
package com.norrivia.exception;

/**
 * 数据解析异常
 */
public class PareseError extends ResponseException{
    public PareseError(String msg) {
        super(msg,"\u93c1\u7248\u5d41\u7459\uff46\u703d\u6fb6\u8fab\u89e6~");
    }
}
