package com.peldenia.chcmu.testing;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.MainActivity;
import com.peldenia.chcmu.pages.login.LoginAndRegisterActivity;
import com.torbevio.im.IMChatManager;
import com.torbevio.im.IMMessageManager;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServers;
import localserver.areas.AccountHandlers;
import localserver.areas.CatalogueHandlers;

/**
 * A signed-up doctor on the local server, logged in through the app's own login screen (phone and SMS code),
 * for tests of the jobs that need a session.
 */
public final class Doctors {

    /** The doctor's IM user id, after login. */
    public final String userid;
    public final String phone;
    public final MainActivity main;

    private Doctors(String userid, String phone, MainActivity main) {
        this.userid = userid;
        this.phone = phone;
        this.main = main;
    }

    /** Seeds a new doctor on the server and logs in as them; returns once the main screen is up. */
    public static Doctors login(String name) {
        return login(name, false);
    }

    /** As login, for a doctor whose certification the reviewers have passed (screens gated by the audit). */
    public static Doctors loginAudited(String name) {
        return login(name, true);
    }

    /**
     * Seeds another signed-up doctor with a hospital of their own (not logged in here: they use their own app);
     * returns the doctor's IM user id.
     */
    public static String otherDoctor(String name) {
        LocalServers servers = TestServers.get();
        String hospital = servers.area(CatalogueHandlers.class).addHospital(name + "的医院", "1", "1");
        return servers.area(AccountHandlers.class).addDoctor(TestServers.newPhone(), name, hospital);
    }

    private static Doctors login(String name, boolean audited) {
        Screens.installProviders();
        // the IM starts as in a new process: no screen of earlier tests (never destroyed) listens to its notices or
        // keeps its notifications off, and no notification was shown lately (done here, not in ServersPlugin with
        // the rest: IMMessageManager must not be created before the app is)
        ReflectionHelpers.<List<?>>getField(IMMessageManager.getInstance(), "notifyObservers").clear();
        ReflectionHelpers.setField(IMMessageManager.getInstance(), "lastNotifyTime", 0L);
        IMChatManager.getInstance().setShowNotifyOnPage(true);
        LocalServers servers = TestServers.get();
        String phone = TestServers.newPhone();
        String hospital = servers.area(CatalogueHandlers.class).addHospital(name + "的医院", "1", "1");
        String userid = servers.area(AccountHandlers.class).addDoctor(phone, name, hospital);
        if (audited) {
            servers.area(AccountHandlers.class).setAuditStatus(phone, AccountHandlers.AUDITED);
        }
        return new Doctors(userid, phone, (MainActivity) codeLogin(phone));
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
        return StartupTesting.next(20000);
    }
}
