package com.peldenia.chcmu.testing;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.pages.MainActivity;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import localserver.areas.AccountHandlers;
import localserver.areas.ConsultationHandlers;

/**
 * For the consultation tests: the consultation area of the local server, the audited main screen, and the rows
 * of the consultation lists.
 */
public final class ConsultTesting {

    private ConsultTesting() {
    }

    public static ConsultationHandlers server() {
        return TestServers.get().area(ConsultationHandlers.class);
    }

    /**
     * The doctor passes the audit; the app learns it when the main screen resumes (it reloads the doctor's info).
     * Returns a main screen started after that.
     */
    public static MainActivity auditedMain(Doctors doctor) {
        TestServers.get().area(AccountHandlers.class).setAuditStatus(doctor.phone, AccountHandlers.AUDITED);
        Robolectric.buildActivity(MainActivity.class).setup();
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AccountHandlers.AUDITED.equals(UserManager.getInstance().getDocMainInfo().getStatus());
            }
        }, 10000);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the activity the intent names, as the app's caller sends it; earlier starts are forgotten. */
    public static Activity start(Intent intent) {
        Screens.clearStarted();
        return Screens.startResolved(intent);
    }

    /** The row of a list (RecyclerView) on the screen that shows the text. */
    public static View row(Activity activity, String text) {
        View row = rowWithText(activity.getWindow().getDecorView(), text);
        if (row == null) {
            throw new AssertionError("no row shows " + text + "; the screen shows " + Screens.visibleTexts(activity));
        }
        return row;
    }

    /** Taps the row of a list (RecyclerView) that shows the text, with a finger: down and up on the row. */
    public static void tapRow(Activity activity, String text) {
        View row = row(activity, text);
        RecyclerView list = (RecyclerView) row.getParent();
        int[] at = new int[2];
        row.getLocationInWindow(at);
        int[] listAt = new int[2];
        list.getLocationInWindow(listAt);
        float x = at[0] - listAt[0] + row.getWidth() / 2f;
        float y = at[1] - listAt[1] + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static View rowWithText(View view, String text) {
        if (view.getParent() instanceof RecyclerView && Screens.textView(view, text) != null) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown view that holds the text (a button, a bar's menu item ...). */
    public static void clickText(Activity activity, String text) {
        View view = Screens.textView(activity, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text + "; the screen shows " + Screens.visibleTexts(activity));
        }
        view.performClick();
        idle();
    }

    /** The first shown view of the type on the screen. */
    public static <T extends View> T find(Activity activity, Class<T> type) {
        T found = find(activity.getWindow().getDecorView(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName() + " on the screen");
        }
        return found;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the queued main-thread work run once. */
    public static void idle() {
        Screens.idleUntil(StartupTesting.TRUE, 1000);
    }

}
