/*
 * Joins a tag and any number of values into one colon-delimited line and writes it through
 * FileLogger.
 */
package com.norrivia.live;

import com.peldenia.utils.FileLogger;

/**
 * 日志记录相关。
 */
public class LogUtils {

    public static void log(String tag, Object... objects) {
        StringBuilder sb = new StringBuilder();
        for (Object o : objects) {
            sb.append(" :").append(o);
        }
        // Example: log("net", 1, null) builds " :1 :null" and logs ":net: :1 :null".
        FileLogger.log(String.format(":%s:%s", tag, sb.toString()));
    }
}
