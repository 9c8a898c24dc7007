/*
 * Drives the doctor's order screens under Robolectric against a local server whose state each test
 * seeds and then reads back. Each test logs a doctor in, creates patients and services directly
 * through the server's handler areas, then opens a screen and checks what its list or detail
 * shows. The private service helper is the shared seeding step. list and find locate the order
 * list inside whichever fragment of the order screen currently has a view. The servers field is
 * set from TestServers.get() before every test and is used both to seed and to read results.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.order.CompletionOrderFragment;
import com.peldenia.chcmu.pages.order.ProgressOrderFragment;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServers;
import localserver.areas.ChatHandlers;
import localserver.areas.PatientHandlers;
import localserver.areas.UserspaceHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The doctor's orders (norrivia://myOrder from the workbench): orders in progress and completed apart, the
 * completed total, a finished order's detail with the patient's evaluation; a real-time phone order's detail, ended by the doctor.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private LocalServers servers;

    @Before
    public void setUp() {
        servers = TestServers.get();
    }

    /**
     * Adds a new patient with a fresh phone number, then a service of the given code between the
     * doctor and that patient at a price of 60. The returned object carries the servicedetailid
     * and orderid that the tests read.
     */
    private JsonObject service(Doctors doctor, String code, String patientName) {
        String patient = servers.area(PatientHandlers.class).addPatient(patientName, "2", "35", TestServers.newPhone());
        return servers.area(ChatHandlers.class).addService(doctor.userid, code, patient, "60");
    }

    @Test
    public void finishedOrderDetail() {
        Doctors doctor = StartupTesting.login("订单医生");
        // This order is left in progress, so each list can be checked for holding only its own
        // kind of order.
        service(doctor, "specialty", "进行中患者");
        JsonObject service = service(doctor, "specialty", "订单患者");
        String id = service.get("servicedetailid").getAsString();
        // The patient ends the second service and rates it 5 with a comment, which moves it to the
        // completed list and gives the detail its evaluation.
        servers.area(ChatHandlers.class).patientEnds(id);
        servers.area(UserspaceHandlers.class).evaluate(id, "5", "医生很耐心");

        OrderFormActivity orders = Screens.openLink("norrivia://myOrder");
        ListView inProgress = list(orders, ProgressOrderFragment.class);
        TeamTesting.awaitRowWith(inProgress, "进行中患者");
        // rowWith gives -1 when no row shows the text, so the ended order must be absent from the
        // in-progress list.
        assertEquals(-1, TeamTesting.rowWith(inProgress, "订单患者"));
        orders.findViewById(R.id.order_over_radio).performClick();
        ListView completed = list(orders, CompletionOrderFragment.class);
        TeamTesting.awaitRowWith(completed, "订单患者");
        assertEquals(-1, TeamTesting.rowWith(completed, "进行中患者"));
        // Only the one completed order counts towards the total, so the moneys format is expected
        // to be filled with 60, not 120.
        assertEquals(String.format(orders.getString(R.string.moneys), "60"), ((TextView) find(orders,
                CompletionOrderFragment.class).getView().findViewById(R.id.order_money)).getText().toString());
        Screens.waitForTexts(orders, "订单患者");
        Screens.click(orders, "订单患者");
        // Clicking the row starts the detail screen; the cast fails if some other screen opened.
        OrderDetailNewActivity detail = (OrderDetailNewActivity) StartupTesting.next(5000);
        Screens.waitForTexts(detail, "就诊人：订单患者");
        assertTrue(Screens.visibleTexts(detail).containsAll(java.util.Arrays.asList(
                "图文咨询", "已完成", "60元", "订单号：" + service.get("orderid").getAsString(), "医生很耐心")));
    }

    @Test
    public void realTimePhoneOrderEnds() {
        Doctors doctor = StartupTesting.login("实时订单医生");
        final JsonObject service = service(doctor, "rlphone", "来电患者");
        // As the team's patient list opens it.
        RealPhoneOrderDetailActivity.start(doctor.main, service.get("orderid").getAsString());
        RealPhoneOrderDetailActivity detail = (RealPhoneOrderDetailActivity) StartupTesting.next(5000);
        // Waits until the screen holds the fetched order detail, so the end button is pressed on a
        // loaded order.
        Screens.idleUntil(() -> detail.detailEntity != null, 5000);
        detail.findViewById(R.id.rlphone_btn_commit).performClick();
        // Confirms the end in the dialog that the button raises.
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The end is checked on the server: the service's status is polled until it equals
        // ChatHandlers.FINISHED.
        Screens.idleUntil(() -> ChatHandlers.FINISHED.equals(servers.area(ChatHandlers.class)
                .service(service.get("servicedetailid").getAsString()).get("status").getAsString()), 5000);
    }

    /**
     * Waits up to 10 seconds for a fragment of the type to have a view, then unwraps the
     * pull-to-refresh wrapper to reach the plain ListView whose rows the tests search.
     */
    private static ListView list(OrderFormActivity activity, Class<? extends Fragment> type) {
        Screens.idleUntil(() -> find(activity, type) != null, 10000);
        return ((com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshListView)
                find(activity, type).getView().findViewById(R.id.orderform_listView)).getRefreshableView();
    }

    private static Fragment find(OrderFormActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A fragment whose view has not been created yet is skipped, since the list lives in
            // that view; isInstance is false for null, so null entries are skipped too.
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        // A null result keeps list's wait polling.
        return null;
    }
}
