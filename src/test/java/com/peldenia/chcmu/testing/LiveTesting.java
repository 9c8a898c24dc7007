package com.peldenia.chcmu.testing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;
import java.util.concurrent.Callable;

import localserver.areas.AccountHandlers;
import localserver.areas.CatalogueHandlers;
import localserver.areas.LectureHandlers;
import localserver.areas.LiveHandlers;
import localserver.areas.VideoHandlers;

/**
 * For the live area's tests: the course catalogue that the editors publish (categories, lives, videos), the
 * doctors who host lives, and waiting for and clicking texts on a screen.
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

    /** A signed-up doctor (not logged in here) who hosts lectures or gives videos; returns the user id. */
    public static String lecturer(String name) {
        String hospital = TestServers.get().area(CatalogueHandlers.class).addHospital(name + "的医院", "1", "1");
        return TestServers.get().area(AccountHandlers.class).addDoctor(TestServers.newPhone(), name, hospital);
    }

    /** Starts the activity that the app's own link (e.g. norrivia://live?liveid=1) resolves to, as the system would. */
    public static <T extends Activity> T openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link));
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return Screens.start(intent);
    }

    /** Runs the looper until the app starts an activity; returns the intent (not started). */
    public static Intent nextStarted() {
        final ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        final Intent[] started = new Intent[1];
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = app.getNextStartedActivity();
                return started[0] != null;
            }
        }, 10000);
        return started[0];
    }

    /** Forgets the activities started so far (e.g. the guide that the main tabs show on the first run). */
    public static void clearStarted() {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
            continue;
        }
    }

    /** Runs the looper until every text shows on the activity's screen. */
    public static void waitForTexts(final Activity activity, final String... texts) {
        try {
            Screens.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return Screens.visibleTexts(activity).containsAll(Arrays.asList(texts));
                }
            }, 10000);
        } catch (AssertionError e) {
            throw new AssertionError("waiting for " + Arrays.asList(texts) + " on " + Screens.visibleTexts(activity));
        }
    }

    /** The shown TextView whose trimmed text is the given one, or null. */
    public static TextView textView(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()).trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = textView(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown view with the text, or its first clickable parent (a list row). */
    public static void click(Activity activity, String text) {
        View view = textView(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in " + Screens.visibleTexts(activity));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            if (parent instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = parent;
        }
        view.performClick();
    }
}
