/*
 * Each public method checks isDebuggable, takes its caller's frame from a fresh stack trace, and
 * writes one Android log line at the level its name gives.
 */
package dt.peldenia.com.basemodule.util;

import android.util.Log;

/**
 * Debug log whose tag is the calling file and whose text starts with the calling method and line.
 */
public class LogDebug {

    /**
     * When this is false, every log method returns at once.
     */
    private static boolean isDebuggable = true;

    private static String tag(StackTraceElement element) {
        return element.getFileName();
    }

    private static String createLog(StackTraceElement element, String log) {
        return "[" + element.getMethodName() + ":" + element.getLineNumber() + "]" + log;
    }

    public static void e(String message) {
        if (!isDebuggable)
            return;
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.e(tag(caller), createLog(caller, message));
    }

    public static void i(String message) {
        if (!isDebuggable)
            return;
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.i(tag(caller), createLog(caller, message));
    }

    public static void d(String message) {
        if (!isDebuggable)
            return;
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.d(tag(caller), createLog(caller, message));
    }

    public static void w(String message) {
        if (!isDebuggable)
            return;
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.w(tag(caller), createLog(caller, message));
    }
}
