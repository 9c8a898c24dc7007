package com.peldenia.chcmu.testing;

import android.app.Activity;
import android.view.View;

import com.peldenia.chcmu.api.PatientApi;

import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import dt.peldenia.com.basemodule.util.PrefUtils;

import localserver.areas.PatientHandlers;

/**
 * Helpers for the patients area's tests: dialogs, coming back from child screens, texts that go away, and the
 * patient app's side (patients who sign up and ask a doctor).
 */
public final class PatientTesting {

    private PatientTesting() {
    }

    public static PatientHandlers patients() {
        return TestServers.get().area(PatientHandlers.class);
    }

    /** A new person on the patient app; returns the patientid. */
    public static String newPatient(String name, String gender, String age) {
        return patients().addPatient(name, gender, age, TestServers.newPhone());
    }

    /** Back on the main screen, which syncs the patients to the phone's store; returns once they are there. */
    public static void syncToPhone(Doctors doctor) {
        // the sync stores the server's new version once the patients are saved (the main screen's own refresh
        // broadcast also goes out when earlier patients are on the phone, so it says nothing of this sync)
        String key = ReflectionHelpers.callStaticMethod(PatientApi.class, "versionKey",
                ReflectionHelpers.ClassParameter.from(String.class, doctor.userid));
        String before = PrefUtils.getString(doctor.main, key, "-1");
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnPause(doctor.main);
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnResume(doctor.main);
        Screens.idleUntil(() -> !before.equals(PrefUtils.getString(doctor.main, key, "-1")), 10000);
    }

    /** Runs the looper until a dialog that shows the text is up; returns it. */
    public static android.app.Dialog waitForDialog(final String text) {
        final android.app.Dialog[] found = new android.app.Dialog[1];
        try {
            Screens.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                        if (dialog.isShowing() && Screens.texts(dialog.getWindow().getDecorView()).contains(text)) {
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
                shown.addAll(Screens.texts(dialog.getWindow().getDecorView()));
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

    /** Comes back to the activity once the screen opened over it finished (it is paused and resumed). */
    public static void backTo(Activity activity, Activity finished) {
        TeamTesting.awaitFinish(finished);
        android.app.Instrumentation instrumentation = org.robolectric.shadows.ShadowInstrumentation.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
    }

    /** Waits until the child finishes, then hands its result to the parent (as Screens.returnResult). */
    public static void returnResultWhenFinished(Activity parent, Activity child) {
        TeamTesting.awaitFinish(child);
        Screens.returnResult(parent, child);
    }

    /** Runs the looper until the text no longer shows in the view. */
    public static void waitUntilGone(final View root, final String text) {
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !Screens.texts(root).contains(text);
            }
        }, 10000);
    }

    /** Runs the looper until the text no longer shows on the activity's screen. */
    public static void waitUntilGone(Activity activity, String text) {
        waitUntilGone(activity.getWindow().getDecorView(), text);
    }

}
