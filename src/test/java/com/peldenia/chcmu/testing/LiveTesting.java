package com.peldenia.chcmu.testing;

import android.content.Intent;

import localserver.areas.LectureHandlers;
import localserver.areas.LiveHandlers;
import localserver.areas.VideoHandlers;

/**
 * For the live area's tests: the course catalogue that the editors publish (categories, lives, videos), and the
 * intents that its screens start.
 */
public final class LiveTesting {

    /**
     * The top categories: those of the main screen's tabs 1 and 2 (MainActivity shows the first two) and the
     * college units of tab 3 (BaseHomeTabOtherFragment shows the third).
     */
    public static final String[] TABS = {"毕业季", "继续教育", "院校教育"};

    private LiveTesting() {
    }

    public static LiveHandlers courses() {
        return TestServers.get().area(LiveHandlers.class);
    }

    public static LectureHandlers lectures() {
        return TestServers.get().area(LectureHandlers.class);
    }

    public static VideoHandlers videos() {
        return TestServers.get().area(VideoHandlers.class);
    }

    /**
     * The top category of main tab 1, 2 or 3 (index 0, 1 or 2), published once per server in that order, each
     * with a first child "推荐" (the first page of a tab shows no sub-category strip; the units grid skips it).
     */
    public static String tabCategory(int index) {
        String[] ids = new String[TABS.length];
        for (int i = 0; i < TABS.length; i++) {
            ids[i] = courses().category(null, TABS[i], null);
            courses().category(ids[i], "推荐", null);
        }
        return ids[index];
    }

    /** Runs the looper until the app starts an activity; returns the intent (not started). */
    public static Intent nextStarted() {
        return Screens.nextStarted(10000);
    }

}
