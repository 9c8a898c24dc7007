package com.peldenia.chcmu.testing;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.peldenia.chcmu.utils.NotificationRouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Runs the app's screens the way the system would: starts activities from the intents the app sends, and lets
 * the main looper work (Robolectric runs it paused) until something shows.
 */
public final class Screens {

    private Screens() {
    }

    private static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();

    /**
     * Lets queued main-thread work and background replies run until the condition holds. Services that the app
     * starts meanwhile are started the way the system would.
     */
    public static void idleUntil(Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            while (true) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                runStartedServices();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets queued main-thread work, background replies and the looper's clock run for about the given real time
     * (keep it at most ~200 ms): for checks that something was not done, where no event says when to look.
     */
    public static void idleFor(long ms) {
        final long end = System.currentTimeMillis() + ms;
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() >= end;
            }
        }, ms + 10000);
    }

    private static void runStartedServices() throws ClassNotFoundException {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = SERVICES.get(name);
            if (service == null || service.get().getApplication() != RuntimeEnvironment.getApplication()) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                service = Robolectric.buildService(type, intent).create();
                SERVICES.put(name, service);
            }
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    /**
     * Creates the content providers that the manifest declares, as the system does when the app's process starts
     * (Robolectric leaves them out).
     */
    public static void installProviders() {
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
            for (ProviderInfo provider : info.providers) {
                @SuppressWarnings("unchecked")
                Class<? extends ContentProvider> type = (Class<? extends ContentProvider>) Class.forName(provider.name);
                Robolectric.buildContentProvider(type).create(provider);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity that the intent names, through its whole start-up. */
    public static <T extends Activity> T start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the next activity the app starts and starts it. */
    public static Activity next(long timeoutMs) {
        return start(nextStarted(timeoutMs));
    }

    /** Runs the looper until the app starts an activity; returns the intent (not started). */
    public static Intent nextStarted(long timeoutMs) {
        final ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        final Intent[] started = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = app.getNextStartedActivity();
                return started[0] != null;
            }
        }, timeoutMs);
        return started[0];
    }

    /** The texts that a person sees on the activity's screen. */
    public static List<String> visibleTexts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown inside the view (e.g. a popup's content), as visibleTexts gives them for a screen. */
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

    /** The shown TextView on the screen whose trimmed text is the given one (e.g. a list row's name), or null. */
    public static TextView textView(Activity activity, String text) {
        return textView(activity.getWindow().getDecorView(), text);
    }

    /** The shown TextView in the view whose trimmed text is the given one, or null. */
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

    /**
     * Clicks the shown text the way a person would: the view itself or its first clickable parent, or, inside a
     * list, the row (the list's item click). Fails when no such text shows.
     */
    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the shown text in the view (e.g. a popup's content), as click(Activity, String). */
    public static void click(View root, String text) {
        View view = textView(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = parent;
        }
        view.performClick();
    }

    /** Runs the looper until every text shows on the activity's screen. */
    public static void waitForTexts(final Activity activity, final String... texts) {
        waitForTexts(activity.getWindow().getDecorView(), texts);
    }

    /** Runs the looper until every text shows in the view (e.g. a popup's content). */
    public static void waitForTexts(final View root, final String... texts) {
        try {
            idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return texts(root).containsAll(Arrays.asList(texts));
                }
            }, 10000);
        } catch (AssertionError e) {
            throw new AssertionError("waiting for " + Arrays.asList(texts) + " in " + texts(root));
        }
    }

    /** Runs the looper until the latest toast shows the text. */
    public static void waitForToast(final String text) {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        }, 5000);
    }

    /** Presses the button (DialogInterface.BUTTON_POSITIVE ...) of the dialog that shows last. */
    public static void pressDialogButton(int which) {
        pressDialogButton(ShadowDialog.getLatestDialog(), which);
    }

    /**
     * Presses the button (DialogInterface.BUTTON_POSITIVE ...) of the alert dialog or material dialog, and lets queued
     * work run once.
     */
    public static void pressDialogButton(Dialog dialog, int which) {
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        } else if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        } else if (dialog instanceof MaterialDialog) {
            DialogAction action = which == DialogInterface.BUTTON_POSITIVE ? DialogAction.POSITIVE
                    : which == DialogInterface.BUTTON_NEGATIVE ? DialogAction.NEGATIVE : DialogAction.NEUTRAL;
            ((MaterialDialog) dialog).getActionButton(action).performClick();
        } else {
            throw new AssertionError("no alert dialog shows: " + dialog);
        }
        idleUntil(ONCE, 1000);
    }

    private static final Callable<Boolean> ONCE = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            return true;
        }
    };

    /**
     * Hands the result that the finished screen set back to the screen that started it for a result (what the
     * system does when it finishes), and lets the caller handle it.
     */
    public static void returnResult(Activity caller, Activity finished) {
        returnResult(caller, finished.getIntent(), finished);
    }

    /** As returnResult(Activity, Activity), for the result of the intent that the caller started. */
    public static void returnResult(Activity caller, Intent started, Activity finished) {
        if (!finished.isFinishing()) {
            throw new AssertionError(finished.getClass().getSimpleName() + " did not finish");
        }
        ShadowActivity result = Shadows.shadowOf(finished);
        Shadows.shadowOf(caller).receiveResult(started, result.getResultCode(), result.getResultIntent());
        idleUntil(ONCE, 1000);
    }

    /** Forgets the activities that the app asked to start so far (e.g. the main screen's guide, permission prompts). */
    public static void clearStarted() {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** The activity the manifest gives the intent (explicit, or by its intent filters); null when none. */
    public static String resolve(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info == null || info.activityInfo == null ? null : info.activityInfo.name;
    }

    /** Starts the activity the intent resolves to (see resolve), with that intent. */
    public static <T extends Activity> T startResolved(Intent intent) {
        String name = resolve(intent);
        if (name == null) {
            throw new AssertionError("no activity for " + intent);
        }
        Intent explicit = new Intent(intent);
        explicit.setClassName(RuntimeEnvironment.getApplication(), name);
        return start(explicit);
    }

    /**
     * Opens the app's own link (e.g. norrivia://myPatients) the way the app opens it: a VIEW intent limited to this
     * package, started in the activity that takes it, as the system would. Earlier starts are forgotten.
     */
    public static <T extends Activity> T openLink(String link) {
        clearStarted();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return startResolved(intent);
    }

    /**
     * Follows an app link the way the app's NotificationRouter opens it: the VIEW intent it sends is resolved
     * through the manifest's intent filters and the activity started.
     */
    public static <T extends Activity> T openLink(Context context, String link) {
        NotificationRouter.openUri(context, Uri.parse(link));
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        do {
            intent = app.getNextStartedActivity();
        } while (intent != null && !Intent.ACTION_VIEW.equals(intent.getAction()));
        if (intent == null) {
            throw new AssertionError("the app opened nothing for " + link);
        }
        return startResolved(intent);
    }
}
