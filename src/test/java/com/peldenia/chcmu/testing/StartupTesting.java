package com.peldenia.chcmu.testing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Helpers of the startup area's tests: following the intents the app sends, implicit ones (norrivia:// links)
 * resolved through the manifest the way the system would.
 */
public final class StartupTesting {

    private StartupTesting() {
    }

    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** Doctors.login, then forgets what the main screen started meanwhile (guide, permission prompts). */
    public static Doctors login(String name) {
        Doctors doctor = Doctors.login(name);
        Screens.clearStarted();
        return doctor;
    }

    /** For Screens.idleUntil: lets queued work run once. */
    public static final Callable<Boolean> TRUE = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            return true;
        }
    };

    /**
     * Waits for the next intent the app sends to start one of its screens (system permission prompts are
     * skipped); does not start it.
     */
    public static Intent nextIntent(long timeoutMs) {
        final ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        final Intent[] started = new Intent[1];
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = app.getNextStartedActivity();
                while (started[0] != null && PERMISSIONS.equals(started[0].getAction())) {
                    started[0] = app.getNextStartedActivity();
                }
                return started[0] != null;
            }
        }, timeoutMs);
        return started[0];
    }

    /** The next screen the app has asked to start so far (permission prompts skipped), or null; no waiting. */
    public static Intent startedScreen() {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent intent = app.getNextStartedActivity();
        while (intent != null && PERMISSIONS.equals(intent.getAction())) {
            intent = app.getNextStartedActivity();
        }
        return intent;
    }

    /**
     * Touches the row of the list that shows the text, with a finger: a tap, or a press held until it counts as a
     * long press. For lists that watch touches (RecyclerView item-touch listeners) rather than clicks.
     */
    public static void touchRow(View list, String text, boolean longPress) {
        View found = Screens.textView(list, text);
        if (found == null) {
            throw new AssertionError("\"" + text + "\" not shown; shown: " + Screens.texts(list));
        }
        int[] at = new int[2];
        found.getLocationInWindow(at);
        int[] origin = new int[2];
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + found.getWidth() / 2f;
        float y = at[1] - origin[1] + found.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(
                    java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
        }
        long up = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, up, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Screens.idleUntil(TRUE, 100);
    }

    /** Picks the entry with the text in the list of the alert dialog or material dialog that shows last. */
    public static void chooseDialogItem(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof com.afollestad.materialdialogs.MaterialDialog) {
            // its list is a RecyclerView, whose rows exist once the shown dialog is laid out
            final android.view.ViewGroup items = ((com.afollestad.materialdialogs.MaterialDialog) dialog).getRecyclerView();
            Screens.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return items.getChildCount() > 0;
                }
            }, 2000);
            for (int i = 0; i < items.getChildCount(); i++) {
                if (Screens.texts(items.getChildAt(i)).contains(text)) {
                    items.getChildAt(i).performClick();
                    Screens.idleUntil(TRUE, 100);
                    return;
                }
            }
            throw new AssertionError("\"" + text + "\" not in the dialog's list");
        }
        android.widget.ListView list = dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                Screens.idleUntil(TRUE, 100);
                return;
            }
        }
        throw new AssertionError("\"" + text + "\" not in the dialog's list");
    }

    /** The texts of the dialog that shows last (empty when none shows). */
    public static List<String> dialogTexts() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? new ArrayList<String>() : Screens.texts(dialog.getWindow().getDecorView());
    }

    /** Waits until the dialog that shows last holds the text. */
    public static void waitForDialogText(final String text, long timeoutMs) {
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogTexts().contains(text);
            }
        }, timeoutMs);
    }

    /** A file on the device, such as a photo the album or the camera hands back. */
    public static java.io.File deviceFile(String name, byte[] bytes) {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(bytes);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** A small PNG picture (40x30), such as a photo the album hands back or a picture the server holds. */
    public static byte[] png() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Starts the screen with a plain intent, as its caller does. */
    public static <T extends Activity> T startScreen(Class<T> type) {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Waits for the next activity the app starts (explicit or by link) and starts it. */
    public static Activity next(long timeoutMs) {
        return Screens.startResolved(nextIntent(timeoutMs));
    }
}
