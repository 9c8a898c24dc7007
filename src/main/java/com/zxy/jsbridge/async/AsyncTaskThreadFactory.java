/*
 * Thread factory that names every thread "JsBridge AsyncTaskExecutor", makes it non-daemon and
 * lowers it to background priority before running the task.
 */
package com.zxy.jsbridge.async;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public class AsyncTaskThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(final Runnable r) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Set inside the new thread because setThreadPriority acts on the calling
                    // thread; if it fails, the trace is printed and the task still runs.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                r.run();
            }
        };

        Thread thread = new Thread(runnable, "JsBridge AsyncTaskExecutor");
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }

        return thread;
    }
}
