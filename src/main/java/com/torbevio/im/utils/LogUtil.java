package com.torbevio.im.utils;

import com.norrivia.app.utils.LogDebug;
import com.norrivia.app.utils.LogManager;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Description: 自定义Log日志输出工具类
 */
public class LogUtil {

    /**
     * Callers pass these level values along, but every level is written as a debug line.
     */
    public static int LOG_D = 1;

    public static int LOG_I = 2;

    public static int LOG_W = 3;

    public static int LOG_E = 4;

    /**
     * Tag used by the overloads that take no tag.
     */
    private static String DEF_TAG = "norrivia_im";

    /**
     * 输出Debug级别的日志信息
     *
     * @param tag
     * @param msg
     */
    public static void d(String tag, String msg) {
        log(tag, msg, LOG_D);
    }


    /**
     * 输出Debug级别的日志信息
     *
     * @param msg
     */
    public static void d(String msg) {
        log(DEF_TAG, msg, LOG_D);
    }

    /**
     * 输出Info级别的日志信息
     *
     * @param tag
     * @param msg
     */
    public static void i(String tag, String msg) {
        log(tag, msg, LOG_I);
    }


    /**
     * 输出Info级别的日志信息
     *
     * @param msg
     */
    public static void i(String msg) {
        log(DEF_TAG, msg, LOG_I);
    }

    /**
     * 输出Warn级别的日志信息
     *
     * @param tag
     * @param msg
     * @param e
     */
    public static void w(String tag, String msg, Throwable e) {
        log(tag, msg, e, LOG_W);
    }

    /**
     * 输出Warn级别的日志信息
     *
     * @param tag
     * @param msg
     */
    public static void w(String tag, String msg) {
        log(tag, msg, LOG_W);
    }

    /**
     * 输出Warn级别的日志信息
     *
     * @param e
     */
    public static void w(Throwable e) {
        // The message is empty, so the output is the tag followed directly by a newline and the
        // trace.
        log(DEF_TAG, "", e, LOG_W);
    }

    /**
     * 输出Error级别的日志信息
     *
     * @param tag
     * @param msg
     * @param e
     */
    public static void e(String tag, String msg, Throwable e) {
        log(tag, msg, e, LOG_E);
    }

    /**
     * 输出Error级别的日志信息
     *
     * @param tag
     * @param msg
     */
    public static void e(String tag, String msg) {
        log(tag, msg, LOG_E);
    }

    /**
     * 输出Error级别的日志信息
     *
     * @param e
     */
    public static void e(Throwable e) {
        log(DEF_TAG, "", e, LOG_E);
    }

    /**
     * 输出msg，<em>level</em> 未使用，统一以debug输出
     */
    private static void log(String tag, String msg, int level) {
        // level is ignored, and tag and message are joined with no separator: "norrivia_im" + "hi"
        // gives "norrivia_imhi".
        LogDebug.d(tag + msg);
    }

    /**
     * 输出msg和Throwable的堆栈信息
     */
    private static void log(String tag, String msg, Throwable e, int level) {
        // The stack trace goes on a new line after the message. A null Throwable contributes "",
        // which leaves a trailing newline.
        log(tag, msg + "\n" + getStackTraceString(e), level);
    }


    /**
     * 具体表现为直接通过printStackTrace(Writer)输出实现。
     *
     * @param tr
     * @return String
     */
    private static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        return sw.toString();
    }


    /**
     * 写入文件
     *
     * @param tag 日志tag
     * @param msg 日志消息
     */
    public static synchronized void logFile(String tag, String msg) {
        // synchronized serializes calls through this method. Tag and message are separated by a
        // single space here.
        LogManager.log(tag + " " + msg);
    }

}
