package com.norrivia.log;

/**
 * Static entry of the HTTP log; lines are dropped until init has set a logger.
 */
public class HttpLogImpl {

    private static HttpLog httpLog;

    public static void init(HttpLog log) {
        httpLog = log;
    }

    public static void log(String msg) {
        if (httpLog != null) {
            httpLog.log(msg);
        }
    }
}
