package com.peldenia.chcmu.testing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.pages.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import localserver.LocalServers;
import localserver.areas.AccountHandlers;
import localserver.areas.CatalogueHandlers;
import localserver.areas.ConsultationHandlers;

/**
 * For the consultation tests: the consultation area of the local server, and other doctors who use their own
 * apps (seeded on the server, never logged in here).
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

    /**
     * Waits for an activity the app starts (the latest first) and starts it; a link (an intent with no class) goes
     * to the activity whose intent filter takes it, as the system would choose.
     */
    public static Activity next(long timeoutMs) {
        final ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        final Intent[] started = new Intent[1];
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = app.getNextStartedActivity();
                // the system's own screens (permission requests) are not the app's
                while (started[0] != null && started[0].getComponent() == null
                        && "android.content.pm.action.REQUEST_PERMISSIONS".equals(started[0].getAction())) {
                    started[0] = app.getNextStartedActivity();
                }
                return started[0] != null;
            }
        }, timeoutMs);
        return Screens.start(resolve(started[0]));
    }

    /** Forgets the activities that the app asked to start so far (next() then waits for a new one). */
    public static void forgetStarted() {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
            // drop it
        }
    }

    /** Starts the activity the intent names, as the app's caller sends it; earlier starts are forgotten. */
    public static Activity start(Intent intent) {
        forgetStarted();
        return Screens.start(resolve(intent));
    }

    /** Opens an app link (norrivia://...) the way the app opens it: a VIEW intent limited to this package. */
    public static Activity open(String link) {
        forgetStarted();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Screens.start(resolve(intent));
    }

    /** Waits until the screen shows the text. */
    public static void waitForText(final Activity activity, final String text) {
        try {
            Screens.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return Screens.visibleTexts(activity).contains(text);
                }
            }, 10000);
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown; the screen shows " + Screens.visibleTexts(activity));
        }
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
        if (view.getParent() instanceof RecyclerView && view.isShown() && holds(view, text)) {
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

    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks the shown view that holds the text (a button, a bar's menu item ...). */
    public static void clickText(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text + "; the screen shows " + Screens.visibleTexts(activity));
        }
        view.performClick();
        idle();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    /** Presses a button (DialogInterface.BUTTON_POSITIVE ...) of the dialog shown last. */
    public static void pressDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        idle();
    }

    /** Lets the queued main-thread work run once. */
    public static void idle() {
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        }, 1000);
    }

    /** The intent with the component that the manifest gives it. */
    public static Intent resolve(Intent intent) {
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new AssertionError("no activity takes " + intent);
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        return intent;
    }

    /** A doctor with a complete profile on the server. Returns the doctor's user id. */
    public static String otherDoctor(String name) {
        LocalServers servers = TestServers.get();
        String hospital = servers.area(CatalogueHandlers.class).addHospital(name + "的医院", "1", "1");
        return servers.area(AccountHandlers.class).addDoctor(TestServers.newPhone(), name, hospital);
    }
}
