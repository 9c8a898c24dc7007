/*
 * A lazily created singleton whose methods take a context and sometimes a name, then return at
 * once. They keep no state, so they can be called in any order, from any page, as often as wanted.
 */
package com.peldenia.chcmu.utils;

import android.content.Context;

/**
 * Page and module hooks that the pages call at their lifecycle points and on user events. The
 * app does not collect or report anything here; the hooks do nothing.
 */
public class ModuleManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ModuleManager instance;

    /**
     * Synchronized so that callers racing on the first call all receive the same instance.
     */
    public static synchronized ModuleManager getInstance() {
        if (instance == null) {
            instance = new ModuleManager();
        }
        return instance;
    }

    /**
     * Every hook below ignores its arguments, so a null context or name has no effect.
     */
    public void register(Context context) {
    }

    public void unregister(Context context) {
    }

    public void addActivity(Context context) {
    }

    public void attach(Context context) {
    }

    public void configure(Context context) {
    }

    public void registerModule(Context context, String module) {
    }

    public void loadModule(Context context, String module) {
    }

    public void loadModules(Context context) {
    }

    public void refreshModule(Context context, String module) {
    }

    public void refreshModules(Context context) {
    }

    public void onActivityCreate(Context context) {
    }

    public void onActivityResume(Context context) {
    }

    public void onActivityPause(Context context) {
    }

    public void onPageResume(Context context) {
    }

    public void onPagePause(Context context) {
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void trackResume(Context context) {
    }

    public void trackPause(Context context) {
    }

    public void onEvent(Context context, String event) {
    }

    public void report(Context context, String message) {
    }
}
