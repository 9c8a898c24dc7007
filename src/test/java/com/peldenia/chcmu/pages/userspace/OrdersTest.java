package com.peldenia.chcmu.pages.userspace;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServers;
import localserver.areas.ChatHandlers;
import localserver.areas.PatientHandlers;
import localserver.areas.UserspaceHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The doctor's orders (norrivia://myOrder from the workbench): a finished order's detail with the patient's
 * evaluation; a real-time phone order's detail, ended by the doctor.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private LocalServers servers;

    @Before
    public void setUp() {
        servers = TestServers.get();
    }

    private JsonObject service(Doctors doctor, String code, String patientName) {
        String patient = servers.area(PatientHandlers.class).addPatient(patientName, "2", "35", StartupTesting.newPhone());
        return servers.area(ChatHandlers.class).addService(doctor.userid, code, patient, "60");
    }

    @Test
    public void finishedOrderDetail() {
        Doctors doctor = StartupTesting.login("订单医生");
        JsonObject service = service(doctor, "specialty", "订单患者");
        String id = service.get("servicedetailid").getAsString();
        servers.area(ChatHandlers.class).patientEnds(id);
        servers.area(UserspaceHandlers.class).evaluate(id, "5", "医生很耐心");

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("norrivia://myOrder"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        OrderFormActivity orders = StartupTesting.startResolved(link);
        orders.findViewById(R.id.order_over_radio).performClick();
        StartupTesting.waitForText(orders, "订单患者", 5000);
        StartupTesting.tap(orders, "订单患者");
        OrderDetailNewActivity detail = (OrderDetailNewActivity) StartupTesting.next(5000);
        StartupTesting.waitForText(detail, "就诊人：订单患者", 5000);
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
        Screens.idleUntil(() -> detail.detailEntity != null, 5000);
        detail.findViewById(R.id.rlphone_btn_commit).performClick();
        StartupTesting.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.idleUntil(() -> ChatHandlers.FINISHED.equals(servers.area(ChatHandlers.class)
                .service(service.get("servicedetailid").getAsString()).get("status").getAsString()), 5000);
    }
}
