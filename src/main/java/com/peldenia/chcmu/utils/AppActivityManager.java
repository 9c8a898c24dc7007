package com.peldenia.chcmu.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities of a multi-step flow (e.g. creating a team) so that the last step can
 * close them all.
 */
public class AppActivityManager {

    private static AppActivityManager instance;

    private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

    public static synchronized AppActivityManager getInstance() {
        if (instance == null) {
            instance = new AppActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(new WeakReference<Activity>(activity));
    }

    /**
     * Finishes every added activity that is still open and forgets them all.
     */
    public void finishAll() {
        for (WeakReference<Activity> reference : activities) {
            Activity activity = reference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
