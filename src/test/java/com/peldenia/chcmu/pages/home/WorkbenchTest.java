/*
 * Covers the workbench tab of the main screen. openWorkbench starts a fresh main screen, switches
 * to the workbench and waits until the fragment's presenter reports the expected audit status, so
 * each check runs against the status last set on the server. opens clicks one item and resolves
 * the intent it starts to a class name. The tests check each item's target for an audited doctor,
 * the verification gate and its toast for the unaudited, auditing and failed statuses, and the
 * unread badge and message centre for a settlement notice.
 */
package com.peldenia.chcmu.pages.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.MainActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;
import com.torbevio.im.db.IMDBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import localserver.LocalServers;
import localserver.areas.AccountHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The workbench tab ("我的"): each item opens its screen through its norrivia:// link; an unverified doctor is
 * sent to the verification gate instead.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchTest {

    /**
     * The local servers, fetched again before each test.
     */
    private LocalServers servers;

    @Before
    public void setUp() {
        servers = TestServers.get();
    }

    /**
     * The main screen as the doctor opens it now (a fresh start reads the current audit status), on the workbench tab,
     * once the workbench holds that status (AccountHandlers.AUDITED ...).
     */
    static MainActivity openWorkbench(final String status) {
        final MainActivity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // This button switches the main screen to the workbench tab.
        main.findViewById(R.id.main_user_space_btn).performClick();
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView name = (TextView) main.findViewById(R.id.item_my_clinic).findViewById(R.id.tv_item_name);
                // An empty name on the clinic item means the workbench has not been filled in yet,
                // so the status check is not tried.
                if (name.getText().length() == 0) {
                    return false;
                }
                // The wait keeps going while no fragment is a DTWorkbenchFragment or while its
                // presenter still reports a different status.
                for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
                    if (tab instanceof DTWorkbenchFragment) {
                        return status.equals(((DTWorkbenchFragment) tab).mPresenter
                                .getDocMainInfo().getStatus());
                    }
                }
                return false;
            }
        }, 10000);
        // Clearing the started screens after the setup means the next intent a test reads comes
        // from an item click, not from the main screen's own start-up.
        Screens.clearStarted();
        return main;
    }

    private static String opens(MainActivity main, int item) {
        main.findViewById(item).performClick();
        // Returns the class that the started intent resolves to, so items launched by link can be
        // compared by class name.
        return Screens.resolve(StartupTesting.nextIntent(5000));
    }

    @Test
    public void itemsOpenTheirScreens() {
        Doctors doctor = Doctors.login("工作台甲");
        // The status is set before the main screen opens because the screen reads it at start.
        servers.area(AccountHandlers.class).setAuditStatus(doctor.phone, AccountHandlers.AUDITED);
        MainActivity main = openWorkbench(AccountHandlers.AUDITED);
        assertEquals("com.peldenia.chcmu.pages.userspace.DoctorHomePageActivity", opens(main, R.id.item_my_clinic));
        assertEquals("com.peldenia.chcmu.pages.order.SettlementActivity", opens(main, R.id.item_my_wallet));
        assertEquals("com.peldenia.chcmu.pages.userspace.OrderFormActivity", opens(main, R.id.item_my_orders));
        assertEquals("com.peldenia.chcmu.pages.userspace.ConsultHistoryActivity", opens(main, R.id.item_my_history));
        assertEquals("com.peldenia.chcmu.pages.patient.PatientsListActivity", opens(main, R.id.item_my_patients));
        assertEquals("com.peldenia.chcmu.pages.visit.ArrangeActivity", opens(main, R.id.item_my_follow_up));
        assertEquals("com.peldenia.chcmu.pages.visit.FollowUpServiceDiseaseSettingActivity",
                opens(main, R.id.item_my_disease_setting));
        assertEquals("com.peldenia.chcmu.pages.userspace.NewMyServiceActivity", opens(main, R.id.item_my_service_setting));
        assertEquals("com.norrivia.consultation.dt.ui.message.ConsultationMessageActivity",
                opens(main, R.id.item_my_consultation));
        assertEquals("com.peldenia.chcmu.pages.userspace.SettingListActivity", opens(main, R.id.item_my_sys_setting));
        // The encourage item leads back to the main screen itself.
        assertEquals(MainActivity.class.getName(), opens(main, R.id.item_my_encourage));
    }

    @Test
    public void unverifiedDoctorMeetsTheGate() {
        Doctors doctor = Doctors.login("工作台乙");
        // This doctor's status is never set, and the wait expects the workbench to report
        // UNAUDITED.
        MainActivity main = openWorkbench(AccountHandlers.UNAUDITED);
        main.findViewById(R.id.item_my_orders).performClick();
        Intent gate = StartupTesting.nextIntent(5000);
        assertEquals(AuthornizedActivity.class.getName(), gate.getComponent().getClassName());
        assertEquals("您还未认证，请先完成认证", ShadowToast.getTextOfLatestToast());
        AuthornizedActivity screen = Screens.start(gate);
        // The doctor number shown on the gate is the user id with "8" in front of it.
        assertEquals("8" + doctor.userid, ((TextView) screen.findViewById(R.id.authorized_tv_doctor_num)).getText().toString());
        screen.findViewById(R.id.authorized_btn).performClick();
        assertEquals("com.peldenia.chcmu.pages.login.DoctorIdentifyActivity",
                Screens.resolve(StartupTesting.nextIntent(5000)));
        // Going on to identification must also finish the gate screen.
        assertTrue(screen.isFinishing());

        // Under review and refused: the gate still, each with its own word.
        servers.area(AccountHandlers.class).setAuditStatus(doctor.phone, AccountHandlers.AUDITING);
        // A new main screen is opened after each status change so the gate sees the new status.
        main = openWorkbench(AccountHandlers.AUDITING);
        main.findViewById(R.id.item_my_orders).performClick();
        assertEquals(AuthornizedActivity.class.getName(), StartupTesting.nextIntent(5000).getComponent().getClassName());
        assertEquals("认证中，请耐心等待", ShadowToast.getTextOfLatestToast());
        servers.area(AccountHandlers.class).setAuditStatus(doctor.phone, AccountHandlers.AUDIT_FAILED);
        main = openWorkbench(AccountHandlers.AUDIT_FAILED);
        main.findViewById(R.id.item_my_orders).performClick();
        assertEquals(AuthornizedActivity.class.getName(), StartupTesting.nextIntent(5000).getComponent().getClassName());
        assertEquals("认证失败，请重新提交认证资料", ShadowToast.getTextOfLatestToast());
        // Items open without verification: system settings.
        main.findViewById(R.id.item_my_sys_setting).performClick();
        assertEquals("com.peldenia.chcmu.pages.userspace.SettingListActivity",
                Screens.resolve(StartupTesting.nextIntent(5000)));
    }

    @Test
    public void noticesShowInTheMessageCentre() {
        final Doctors doctor = Doctors.login("工作台丙");
        com.google.gson.JsonObject pl = new com.google.gson.JsonObject();
        pl.addProperty("c", "结算通知^^您本月的收入已结算");
        // A system notice whose content joins a title and a body with "^^"; both parts are checked
        // as separate texts in the settlement list.
        servers.im().send("10000", "系统", doctor.userid, "20", "2050", pl);
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting until the IM database counts exactly one unread message means the badge
                // checked below has a known value.
                return IMDBManager.getInstance().queryUnreadCount(doctor.userid) == 1;
            }
        }, 10000);
        // This fresh doctor reports UNAUDITED, so the wait can end; the message entry is still
        // expected to open.
        final MainActivity main = openWorkbench(AccountHandlers.UNAUDITED);
        // The unread badge beside the message entry.
        final View entry = main.findViewById(R.id.iv_home_notice);
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count is looked for among the texts under the notice icon's parent, which
                // holds both the icon and its badge.
                return Screens.texts((View) entry.getParent()).contains("1");
            }
        }, 5000);
        entry.performClick();
        HomeMyMessageActivity centre = (HomeMyMessageActivity) Screens.next(5000);
        // The settlement entry opens the list where the notice's title and body must appear.
        centre.findViewById(R.id.my_message_settlement).performClick();
        final Activity list = Screens.next(5000);
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.visibleTexts(list).contains("您本月的收入已结算");
            }
        }, 5000);
        assertTrue(Screens.visibleTexts(list).contains("结算通知"));
    }
}
