package com.peldenia.chcmu.testing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import localserver.areas.PatientHandlers;

/**
 * Helpers for the patients area's tests: the app's deep links, waiting for texts, finding the view that shows a
 * text, and the patient app's side (patients who sign up and ask a doctor).
 */
public final class PatientTesting {

    private PatientTesting() {
    }

    public static PatientHandlers patients() {
        return TestServers.get().area(PatientHandlers.class);
    }

    /**
     * A new doctor logged in (Doctors.login), with the screens the start-up asked for meanwhile (permission
     * requests, the guide) left behind, so that Screens.next returns what the test's own clicks start.
     */
    public static Doctors login(String name) {
        Doctors doctor = Doctors.login(name);
        org.robolectric.shadows.ShadowApplication app =
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
            // not started: the test goes on from the main screen
        }
        return doctor;
    }

    /** A new person on the patient app; returns the patientid. */
    public static String newPatient(String name, String gender, String age) {
        return patients().addPatient(name, gender, age, TestServers.newPhone());
    }

    /** Starts the activity that the app's own link (e.g. norrivia://myPatients) resolves to, as the system would. */
    public static <T extends Activity> T openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return Screens.start(intent);
    }

    /** Runs the looper until every text shows on the activity's screen. */
    public static void waitForTexts(final Activity activity, final String... texts) {
        waitForTexts(activity.getWindow().getDecorView(), texts);
    }

    /** Runs the looper until every text shows in the view (e.g. a popup's content). */
    public static void waitForTexts(final View root, final String... texts) {
        try {
            Screens.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return texts(root).containsAll(java.util.Arrays.asList(texts));
                }
            }, 10000);
        } catch (AssertionError e) {
            throw new AssertionError("waiting for " + java.util.Arrays.asList(texts) + " in " + texts(root));
        }
    }

    /** The texts shown in the view and its children. */
    public static java.util.List<String> texts(View root) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, java.util.List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).trim().length() > 0) {
            texts.add(String.valueOf(((TextView) view).getText()).trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Hands the finished child's result to the parent that started it for a result (what the system does when the
     * child finishes), and lets the parent handle it.
     */
    public static void returnResult(Activity parent, Activity child) {
        org.robolectric.shadows.ShadowActivity shadowChild = org.robolectric.Shadows.shadowOf(child);
        if (!child.isFinishing()) {
            throw new AssertionError(child.getClass().getSimpleName() + " did not finish");
        }
        org.robolectric.Shadows.shadowOf(parent).receiveResult(child.getIntent(), shadowChild.getResultCode(),
                shadowChild.getResultIntent());
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        }, 1000);
    }

    /** Runs the looper until a dialog that shows the text is up; returns it. */
    public static android.app.Dialog waitForDialog(final String text) {
        final android.app.Dialog[] found = new android.app.Dialog[1];
        try {
            Screens.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                        if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                            found[0] = dialog;
                            return true;
                        }
                    }
                    return false;
                }
            }, 10000);
        } catch (AssertionError e) {
            java.util.List<String> shown = new java.util.ArrayList<>();
            for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                shown.addAll(texts(dialog.getWindow().getDecorView()));
            }
            throw new AssertionError("waiting for a dialog with " + text + "; dialogs show " + shown);
        }
        return found[0];
    }

    /** Clicks the view with the id in the dialog shown last (dialogs with their own layout). */
    public static void clickDialogView(int id) {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Whether the upload store holds a file under the key (what the app's OSS upload sent). */
    public static boolean uploaded(String key) {
        return TestServers.get().uploads().get(key) != null;
    }

    /** Clicks a button (DialogInterface.BUTTON_POSITIVE ...) of the alert dialog. */
    public static void clickDialogButton(android.app.Dialog dialog, int which) {
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
    }

    /** Comes back to the activity once the screen opened over it finished (it is paused and resumed). */
    public static void backTo(Activity activity, final Activity finished) {
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return finished.isFinishing();
            }
        }, 10000);
        android.app.Instrumentation instrumentation = org.robolectric.shadows.ShadowInstrumentation.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
    }

    /** Waits until the child finishes, then hands its result to the parent (as returnResult). */
    public static void returnResultWhenFinished(Activity parent, final Activity child) {
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return child.isFinishing();
            }
        }, 10000);
        returnResult(parent, child);
    }

    /** Runs the looper until the text no longer shows in the view. */
    public static void waitUntilGone(final View root, final String text) {
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !texts(root).contains(text);
            }
        }, 10000);
    }

    /** Runs the looper until the text no longer shows on the activity's screen. */
    public static void waitUntilGone(final Activity activity, final String text) {
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !Screens.visibleTexts(activity).contains(text);
            }
        }, 10000);
    }

    /** The shown TextView whose text is the given one (e.g. a list row's name), or null. */
    public static TextView textView(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the shown view with the text, or its first clickable parent (a list row's click goes to the list). */
    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the shown view with the text in the view (e.g. a popup's content), as click(Activity, String). */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(root));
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

    private static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
