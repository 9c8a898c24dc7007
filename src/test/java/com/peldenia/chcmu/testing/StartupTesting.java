package com.peldenia.chcmu.testing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.login.LoginAndRegisterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServers;

/**
 * Helpers of the startup area's tests: following the intents the app sends, implicit ones (norrivia:// links)
 * resolved through the manifest the way the system would.
 */
public final class StartupTesting {

    private StartupTesting() {
    }

    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** A phone number that has no account on the server yet (TestServers.newPhone). */
    public static String newPhone() {
        return TestServers.newPhone();
    }

    /** Doctors.login, then forgets what the main screen started meanwhile (guide, permission prompts). */
    public static Doctors login(String name) {
        Doctors doctor = Doctors.login(name);
        clearStarted();
        return doctor;
    }

    /** Logs in with the phone and an SMS code on the code login screen; returns the screen that follows. */
    public static Activity codeLogin(final String phone) {
        final LocalServers servers = TestServers.get();
        final String before = servers.smsCode(phone);
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(phone);
        login.findViewById(R.id.btn_code_send).performClick();
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String code = servers.smsCode(phone);
                return code != null && !code.equals(before);
            }
        }, 10000);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(servers.smsCode(phone));
        ((CheckBox) login.findViewById(R.id.cb_check)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        return next(20000);
    }

    /** For Screens.idleUntil: lets queued work run once. */
    public static final Callable<Boolean> TRUE = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            return true;
        }
    };

    /** Forgets the activities started so far (e.g. by the main screen during login). */
    public static void clearStarted() {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
            // dropped
        }
    }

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

    /** The activity the manifest gives the intent (explicit, or by its intent filters); null when none. */
    public static String resolve(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info == null || info.activityInfo == null ? null : info.activityInfo.name;
    }

    /** Starts the activity the intent resolves to, with that intent. */
    public static <T extends Activity> T startResolved(Intent intent) {
        String name = resolve(intent);
        if (name == null) {
            throw new AssertionError("no activity for " + intent);
        }
        Intent explicit = new Intent(intent);
        explicit.setClassName(RuntimeEnvironment.getApplication(), name);
        return Screens.start(explicit);
    }

    /** The texts shown inside the view, as Screens.visibleTexts gives them for a screen. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Taps the shown text the way a person would: the row of a list (its item click), or the nearest clickable
     * view that holds it. Fails when no such text shows.
     */
    public static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    public static void tap(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("\"" + text + "\" not shown; shown: " + texts(root));
        }
        View view = found;
        while (view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            if (view.isClickable()) {
                view.performClick();
                return;
            }
            view = parent;
        }
        found.performClick();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Touches the row of the list that shows the text, with a finger: a tap, or a press held until it counts as a
     * long press. For lists that watch touches (RecyclerView item-touch listeners) rather than clicks.
     */
    public static void touchRow(View list, String text, boolean longPress) {
        View found = find(list, text);
        if (found == null) {
            throw new AssertionError("\"" + text + "\" not shown; shown: " + texts(list));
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

    /** Waits until the text shows on the screen. */
    public static void waitForText(final Activity screen, final String text, long timeoutMs) {
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(screen.getWindow().getDecorView(), text) != null;
            }
        }, timeoutMs);
    }

    /**
     * Hands the result that the finished screen set back to the screen that started it for a result, as the
     * system does.
     */
    public static void returnResult(Activity caller, Activity finished) {
        ShadowActivity shadow = Shadows.shadowOf(finished);
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Presses the button (DialogInterface.BUTTON_POSITIVE ...) of the dialog that shows last. */
    public static void pressDialogButton(int which) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        } else if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            throw new AssertionError("no alert dialog shows: " + dialog);
        }
        Screens.idleUntil(TRUE, 100);
    }

    /** Picks the entry with the text in the list of the alert dialog that shows last. */
    public static void chooseDialogItem(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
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
        return dialog == null || !dialog.isShowing() ? new ArrayList<String>() : texts(dialog.getWindow().getDecorView());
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

    /** Starts the screen with a plain intent, as its caller does. */
    public static <T extends Activity> T startScreen(Class<T> type) {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Waits for the next activity the app starts (explicit or by link) and starts it. */
    public static Activity next(long timeoutMs) {
        return startResolved(nextIntent(timeoutMs));
    }
}
