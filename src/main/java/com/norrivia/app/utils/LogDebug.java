/*
 * Writes Android log messages tagged with the calling file's name and prefixed with
 * "[method:line]" of the call site. Each public method creates a Throwable and copies the frame
 * above its own from the stack trace into static fields shared by all callers. It then formats the
 * message from those fields. e and logfile also pass the message to LogManager.log whatever the
 * flag says; all logcat output is skipped when isDebuggable is false.
 */
package com.norrivia.app.utils;

import android.util.Log;

public class LogDebug {

    /**
     * Starts true, so logcat output stays on until setDebuggable(false) is called.
     */
    static private boolean isDebuggable = true;
    static private String className;
    static private String methodName;
    static private int lineNumber;

    public static boolean isDebuggable() {
        return isDebuggable;
    }

    public static void setDebuggable(boolean isDebuggable) {
        LogDebug.isDebuggable = isDebuggable;
    }

    /**
     * The private constructor leaves only the static methods for use.
     */
    private LogDebug() {
    }

    private static String createLog(String log) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append(methodName);
        buffer.append(":");
        buffer.append(lineNumber);
        buffer.append("]");
        buffer.append(log);

        return buffer.toString();

    }

    private static String createLog(String format, Object... args) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append(methodName);
        buffer.append(":");
        buffer.append(lineNumber);
        buffer.append("]");
        // String.format throws if the format and the args do not match.
        buffer.append(String.format(format, args));
        return buffer.toString();
    }

    /**
     * Element 0 is the logging method itself, so element 1 is the code that called it; its file
     * name becomes the tag.
     */
    private static void getMethodNames(StackTraceElement[] sElements) {
        className = sElements[1].getFileName();
        methodName = sElements[1].getMethodName();
        lineNumber = sElements[1].getLineNumber();
    }

    public static void e(String message) {
        LogManager.log(createLog(message));
        if (!isDebuggable())
            return;

        getMethodNames(new Throwable().getStackTrace());
        Log.e(className, createLog(message));
    }
    public static void logfile(String message) {
        LogManager.log(createLog(message));
        if (!isDebuggable())
            return;

        getMethodNames(new Throwable().getStackTrace());
        Log.i(className, createLog(message));
    }
    public static void i(String message) {

        if (!isDebuggable())
            return;
        getMethodNames(new Throwable().getStackTrace());
        Log.i(className, createLog(message));
    }

    public static void d(String message) {
        if (!isDebuggable())
            return;

        getMethodNames(new Throwable().getStackTrace());
        Log.d(className, createLog(message));
    }

    public static void v(String message) {
        if (!isDebuggable())
            return;

        getMethodNames(new Throwable().getStackTrace());
        Log.v(className, createLog(message));

    }

    public static void w(String message) {
        if (!isDebuggable())
            return;

        getMethodNames(new Throwable().getStackTrace());
        Log.w(className, createLog(message));

    }

    public static void w(String format, Object... args) {
        if (!isDebuggable())
            return;

        getMethodNames(new Throwable().getStackTrace());
        Log.w(className, createLog(format, args));

    }

    public static void wtf(String message) {
        if (!isDebuggable())
            return;

        getMethodNames(new Throwable().getStackTrace());
        Log.wtf(className, createLog(message));

    }
}
