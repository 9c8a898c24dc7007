/*
 * Application base that, only in the main process, records itself as the global instance and
 * creates a main-thread Handler. It also initialises Request with the subclass token manager, HTTP
 * logging to LogDebug, LogManager and Fresco. Other processes skip all of this, so getInstance and
 * getHandler return null there. Subclasses provide the token manager and onTokenExpired.
 */
package com.norrivia.base.app;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Process;
import android.support.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;
import com.norrivia.app.utils.LogDebug;
import com.norrivia.app.utils.LogManager;
import com.norrivia.base.app.fresco.NorriviaHttpNetworkFetcher;
import com.norrivia.http.ITokenMannger;
import com.norrivia.http.Request;
import com.norrivia.log.HttpLog;
import com.norrivia.log.HttpLogImpl;

import java.util.List;

import okhttp3.OkHttpClient;

public abstract class BaseApplication extends MultiDexApplication {

    private static BaseApplication baseApplication;
    private Handler handler;//全局handler

    @Override
    public void onCreate() {
        super.onCreate();
        if(shouldInit()){
            baseApplication = this;
            // Created on the main thread, so it posts to the main looper; ResonseObserver uses it
            // to show toasts from background threads.
            handler = new Handler();
            initBaseApplication();
            initFresco();
        }

    }



    private void initBaseApplication(){
        // getTokenManger is called inside onCreate, so subclass implementations cannot rely on
        // fields they set later.
        Request.init(getTokenManger());
        HttpLogImpl.init(new HttpLog() {
            @Override
            public void log(String msg) {
                LogDebug.d(msg);
            }
        });
        LogManager.init(getApplicationContext());
    }

    /*初始化fresco的图片下载器*/
    protected void initFresco() {
        // Without a native library directory (a JVM host such as Robolectric) Fresco's native code
        // cannot be loaded: SoLoader then loads nothing and image bytes stay in Java buffers.
        boolean noNativeLibraries = getApplicationInfo().nativeLibraryDir == null;
        if (noNativeLibraries) {
            SoLoader.setInTestMode();
        }
        // Network fetches go through NorriviaHttpNetworkFetcher, so URIs with the "oss" host are
        // rewritten before download.
        Fresco.initialize(getApplicationContext(),
                ImagePipelineConfig.newBuilder(getApplicationContext())
                        .setDownsampleEnabled(true)
                        .setMemoryChunkType(noNativeLibraries ? MemoryChunkType.BUFFER_MEMORY : MemoryChunkType.NATIVE_MEMORY)
                        .setNetworkFetcher(new NorriviaHttpNetworkFetcher(new OkHttpClient.Builder().build(), this))
                        .build());
    }



    /**
     * Returns null before onCreate, or in any process where shouldInit returned false.
     */
    public static BaseApplication getInstance() {
        return baseApplication;
    }

    public Handler getHandler() {
        return handler;
    }

    public abstract void onTokenExpired(String describe);

    protected abstract ITokenMannger getTokenManger();

    /**
     * 返回true表示初始化, 适用于多进程应用
     */
    public boolean shouldInit() {

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = Process.myPid();
        System.out.println(String.format("pid:%s", myPid));
        // A match needs this pid and a process name equal to the package name, the default
        // main-process name. A process such as "pkg:remote" has a suffixed name and does not
        // match.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            System.out.println(String.format("pid:%s %s %s", myPid, info.pid, info.processName));
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        // With no matching entry, initialisation is skipped for this process.
        return false;
    }
}
