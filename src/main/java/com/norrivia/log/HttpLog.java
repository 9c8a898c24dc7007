package com.norrivia.log;

/**
 * Receives the HTTP layer's log lines.
 */
public interface HttpLog {

    void log(String msg);
}
