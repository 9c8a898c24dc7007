/*
 * Handles uncaught exceptions in the app. It builds a text report of the time, memory figures,
 * thread, app version, device model and stack trace, then appends it to a size-capped crash file
 * and to FileLogger. Afterwards it closes the activity stack, kills the process and hands the
 * exception to the handler that was default when this object was built. DEFAULT_HANDLER is read at
 * construction, so it must be created before it is registered as the default, or it captures
 * itself.
 */
package com.peldenia.chcmu.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.peldenia.chcmu.utils.LogUtils2;
import com.peldenia.utils.FileCacheUtils2;
import com.peldenia.utils.FileLogger;

import dt.peldenia.com.basemodule.base.ActivityStackManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String CRASH_LOG_FILE_NAME = "crash.txt";
    /**
     * Equals 512000 bytes, and it is checked only before an append. A file at 510000 bytes that
     * gets a 5000-byte report is kept at 515000 bytes, then deleted at the start of the next
     * crash.
     */
    public static final int MAX_CRASH_LOG_SIZE = 500 * 1024; // 500KB
    private Context mContext;
    private SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Thread.UncaughtExceptionHandler DEFAULT_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    public CrashHandler(Context context) {
        // Keeps the application context, not the caller's, so this long-lived handler does not
        // hold on to an activity.
        mContext = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ByteArrayOutputStream baos = null;
        StringBuilder crashInfo = new StringBuilder();
        PrintStream printStream = null;
        try {
            baos = new ByteArrayOutputStream();
            printStream = new PrintStream(baos);
            ex.printStackTrace(printStream);
            byte[] data = baos.toByteArray();
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(printStream);
                cause = cause.getCause();
            }
            // These heap figures are logged on their own before the report is built, so they reach
            // the log even if a later step throws.
            LogUtils2.error("Debug", "getNativeHeapAllocatedSize:" + Debug.getNativeHeapAllocatedSize());
            LogUtils2.error("Debug", "getNativeHeapFreeSize:" + Debug.getNativeHeapFreeSize());
            LogUtils2.error("Debug", "getNativeHeapSize:" + Debug.getNativeHeapSize());
            crashInfo.append("Exception time:").append(TIME_FORMAT.format(new Date())).append(" NativeHeapAllocatedSize:")
                    .append(Debug.getNativeHeapAllocatedSize()).append(" NativeNativeHeapFreeSize:").append(Debug.getNativeHeapFreeSize()).append(" NativeHeapSize:")
                    .append(Debug.getNativeHeapSize()).append(" MaxMemory:").append(Runtime.getRuntime().maxMemory()).append(" freeMemory:")
                    .append(Runtime.getRuntime().freeMemory()).append(" totalMemory:").append(Runtime.getRuntime().totalMemory()).append(" Thread Name:")
                    .append(thread.getName()).append(" Thread id:").append(thread.getId()).append("\n");
            // getDeviceInfo swallows its own errors, so a failed package lookup leaves that line
            // empty instead of stopping the report.
            crashInfo.append(getDeviceInfo(mContext)).append("\n");
            crashInfo.append(new String(data)).append("\n");
            saveCrashLog(crashInfo.toString());
            LogUtils2.error("Debug", crashInfo.toString());
        } catch (Exception e2) {
            LogUtils2.error("Debug", e2.getMessage());
        } finally {
            try {
                if (printStream != null) printStream.close();
                if (baos != null) baos.close();
            } catch (Exception e) {
                LogUtils2.error("Debug", e.getMessage());
            }
        }
        // Sits outside the try, so the activity stack is closed and the process killed even when
        // building or saving the report failed.
        ActivityStackManager.getInstance().exitActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
        DEFAULT_HANDLER.uncaughtException(thread, ex);
    }

    private void saveCrashLog(String log) {
        FileWriter fileWriter = null;
        File crashFile = getCrashFile(mContext);
        try {
            // Deleting an oversized file resets the log to hold only the current report.
            if (crashFile.exists() && crashFile.length() > MAX_CRASH_LOG_SIZE) {
                crashFile.delete();
            }

            if (!crashFile.exists()) {
                // Creates any missing parent directories of the cache file before createNewFile,
                // which would otherwise fail on a missing folder.
                crashFile.getParentFile().mkdirs();
                crashFile.createNewFile();
            }

            // Opened in append mode, so each crash report is added after the earlier ones.
            fileWriter = new FileWriter(crashFile, true);
            fileWriter.write(log);
            fileWriter.flush();
        } catch (IOException e) {
            LogUtils2.error("Debug", e.getMessage());
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    LogUtils2.error("Debug", e.getMessage());
                }
            }
        }
        // Runs whether or not the file write succeeded, so the report still reaches FileLogger
        // after an IOException.
        FileLogger.log("crash:\n " + log);
    }

    public String getDeviceInfo(Context ctx) {
        StringBuilder sb = new StringBuilder();
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            // Produces text such as "版本<versionName>,<versionCode>,型号<model>,系统<release>,", with a
            // trailing comma.
            sb.append("版本").append(pi.versionName).append(",").append(pi.versionCode).append(",");
            sb.append("型号").append(android.os.Build.MODEL).append(",");
            sb.append("系统").append(android.os.Build.VERSION.RELEASE).append(",");
        } catch (Exception e) {
        }
        // If the package lookup throws, whatever was appended before the failure is returned,
        // which is possibly an empty string.
        return sb.toString();
    }

    /**
     * Static, so other code can find the crash file without a handler instance.
     */
    public static File getCrashFile(Context context) {
        return FileCacheUtils2.getCacheFile(context, CRASH_LOG_FILE_NAME);
    }
}
