package com.peldenia.chcmu.testing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import localserver.LocalServers;
import localserver.areas.AccountHandlers;
import localserver.areas.CatalogueHandlers;
import localserver.areas.ChatHandlers;
import localserver.areas.PatientHandlers;

/**
 * For the team area's tests: other doctors as their own apps would sign them up, and waiting for a list or an
 * activity that the screen under test starts.
 */
public final class TeamTesting {

    private TeamTesting() {
    }

    /** Another doctor, signed up and audited on their own app; returns the user id. */
    public static String doctor(String name) {
        return doctor(name, name + "所在医院", "1", "1");
    }

    /** Another doctor of a hospital in the province and city (area codes); returns the user id. */
    public static String doctor(String name, String hospitalName, String pid, String cid) {
        LocalServers servers = TestServers.get();
        String phone = TestServers.newPhone();
        String hospital = servers.area(CatalogueHandlers.class).addHospital(hospitalName, pid, cid);
        String userid = servers.area(AccountHandlers.class).addDoctor(phone, name, hospital);
        servers.area(AccountHandlers.class).setAuditStatus(phone, AccountHandlers.AUDITED);
        return userid;
    }

    /** Waits until the adapter view shows at least the given number of rows. */
    public static void awaitRows(final AdapterView<?> list, final int rows) {
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() >= rows;
            }
        }, 10000);
    }

    /**
     * Waits until the app starts the activity of the given class, and returns that intent without starting it.
     * Other starts meanwhile (the main screen's guide, permission requests) are passed over.
     */
    public static Intent nextIntent(final Class<? extends Activity> type) {
        final Intent[] started = new Intent[1];
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent intent;
                while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                        started[0] = intent;
                        return true;
                    }
                }
                return false;
            }
        }, 10000);
        return started[0];
    }

    /** Starts the activity of the given class once the app starts it (see nextIntent). */
    public static <T extends Activity> T next(Class<T> type) {
        return Screens.start(nextIntent(type));
    }

    /** The position of the first row of the adapter view that shows the text, or -1. */
    public static int rowWith(AdapterView<?> list, String text) {
        if (list.getAdapter() == null) {
            return -1;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (textsOf(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Waits until a row of the adapter view shows the text; returns its position. */
    public static int awaitRowWith(final AdapterView<?> list, final String text) {
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowWith(list, text) >= 0;
            }
        }, 10000);
        return rowWith(list, text);
    }

    /** The texts of the text views in the view and its children, joined with "|". */
    public static String textsOf(View view) {
        StringBuilder all = new StringBuilder();
        collect(view, all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }

    /** Waits until a shown child of the recycler view holds the text; returns that child. */
    public static View awaitChildWith(final android.support.v7.widget.RecyclerView list, final String text) {
        final View[] found = new View[1];
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (textsOf(list.getChildAt(i)).contains(text)) {
                        found[0] = list.getChildAt(i);
                        return true;
                    }
                }
                return false;
            }
        }, 10000);
        return found[0];
    }

    /** A patient signs up on the patient app and buys a service (catalog code) from the doctor; returns it. */
    public static JsonObject service(String doctorUserid, String catalogcode, String patientName, String price) {
        LocalServers servers = TestServers.get();
        String patient = servers.area(PatientHandlers.class).addPatient(patientName, "男", "40",
                TestServers.newPhone());
        return servers.area(ChatHandlers.class).addService(doctorUserid, catalogcode, patient, price);
    }

    /** Waits until the activity has finished. */
    public static void awaitFinish(final Activity activity) {
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }, 10000);
    }
}
