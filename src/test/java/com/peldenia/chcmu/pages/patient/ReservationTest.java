/*
 * Books appointments for a patient friend and works on them afterwards, checking each step against
 * the server's reservation area. The openAdd helper makes a new patient friend and reaches the add
 * screen through the patient card's menu. pickMondayMorning fills the time and openDetail builds
 * the detail screen from the first stored appointment. The first test checks the save toasts for a
 * missing time and a missing address, makes a new address, saves, then moves the appointment to
 * another address and confirms the visit. The second deletes a saved address, picks the remaining
 * one, saves and cancels.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.puls.AppointmentItem;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.PatientTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import localserver.areas.ReservationHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * An appointment for a patient friend from the profile's menu: a half day and an address (a new one is made on the
 * way); saved addresses are picked or deleted. The appointment's screen moves it, confirms the visit or cancels it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationTest {

    /**
     * The server's reservation area; assertions read stored appointments and addresses from it.
     */
    private static ReservationHandlers reservations() {
        return TestServers.get().area(ReservationHandlers.class);
    }

    /**
     * Each call makes a new patient and friends it to the doctor, so each test's appointment
     * belongs to its own patient. The returned screen has already shown the patient's name.
     */
    private static ReservationAddActivity openAdd(Doctors doctor, String name) {
        String patientid = PatientTesting.newPatient(name, "女", "6");
        PatientTesting.patients().addFriend(doctor.userid, patientid);
        PatientInfoActivity_ info = PatientInfoTest.openCard(doctor, patientid, name);
        Screens.waitForTexts(info, "发起回访");
        PatientInfoTest.menu(info, R.id.patient_pop_appointment);
        ReservationAddActivity add = (ReservationAddActivity) Screens.next(5000);
        Screens.waitForTexts(add, name);
        return add;
    }

    /** Picks next week's Monday morning (days from tomorrow on can be booked); returns the slot's text. */
    private static String pickMondayMorning(ReservationAddActivity add) {
        add.findViewById(R.id.reservation_add_time_layout).performClick();
        Screens.waitForTexts(add);
        // get(0) takes the date dialog as the first fragment attached to the add screen.
        DialogFragment dates = (DialogFragment) add.getSupportFragmentManager().getFragments().get(0);
        dates.getView().findViewById(R.id.appointment_date_next).performClick();
        Screens.waitForTexts(dates.getView(), "星期一");
        android.widget.ListView days = (android.widget.ListView) dates.getView().findViewById(R.id.appointment_date_listView);
        // The first row of next week's day list is taken as Monday, and its morning cell is
        // clicked.
        days.getChildAt(0).findViewById(R.id.appointment_item_am).performClick();
        return ((android.widget.TextView) add.findViewById(R.id.reservation_add_time_tv)).getText().toString();
    }

    /** The appointment's screen, opened with the appointment as the server keeps it (no screen opens it). */
    private static ReservationDetailActivity openDetail(Doctors doctor) {
        // Only the first stored appointment is used. Its server JSON is converted with Gson into
        // the object the detail screen takes as an extra.
        AppointmentItem item = new Gson().fromJson(reservations().appointmentsOf(doctor.userid).get(0), AppointmentItem.class);
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), ReservationDetailActivity.class)
                .putExtra(ReservationDetailActivity.EXTRA_APPOINTMENT, item));
    }

    private static void menu(ReservationDetailActivity detail, int item) {
        // The more button opens a popup, found through Robolectric's latest popup window, and the
        // given item id is clicked inside it.
        detail.findViewById(R.id.image_more).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(item).performClick();
    }

    @Test
    public void appointmentIsMadeWithANewAddress() {
        Doctors doctor = StartupTesting.login("俞医生");
        final ReservationAddActivity add = openAdd(doctor, "任小萌");
        add.findViewById(R.id.text_right).performClick();
        // Saving with no time is refused with a toast, and a second save with a time but no
        // address is refused with another.
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());

        String slot = pickMondayMorning(add);
        add.findViewById(R.id.text_right).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.reservation_add_address_layout).performClick();
        ReservationAddressActivity addresses = (ReservationAddressActivity) Screens.next(5000);
        addresses.findViewById(R.id.image_right).performClick();
        final ReservationAddressEditActivity edit = (ReservationAddressEditActivity) Screens.next(5000);
        ((EditText) edit.findViewById(R.id.reservation_address_edit)).setText("城南门诊三楼儿保科");
        edit.findViewById(R.id.reservation_address_btn).performClick();
        // The edit screen finishes first. Its result goes to the address list and then the list's
        // result goes to the add screen, innermost screen first.
        TeamTesting.awaitFinish(edit);
        Screens.returnResult(addresses, edit);
        Screens.returnResult(add, addresses);
        Screens.waitForTexts(add, "城南门诊三楼儿保科", slot);

        add.findViewById(R.id.text_right).performClick();
        TeamTesting.awaitFinish(add);
        List<JsonObject> made = reservations().appointmentsOf(doctor.userid);
        assertEquals(1, made.size());
        assertEquals("任小萌", made.get(0).get("personname").getAsString());
        // Picking the morning slot is expected to be stored as reserveinterval "1".
        assertEquals("1", made.get(0).get("reserveinterval").getAsString());
        assertEquals("城南门诊三楼儿保科", made.get(0).get("reserveaddr").getAsString());

        // the appointment moves to another address, then the patient comes
        reservations().addAddress(doctor.userid, "北院区门诊");
        ReservationDetailActivity detail = openDetail(doctor);
        // The expected date keeps the picked slot text up to and including its first 日, then
        // appends a space and the morning label. If 日 were missing, indexOf gives -1 and
        // substring(0, 0) keeps nothing.
        Screens.waitForTexts(detail, "任小萌", "城南门诊三楼儿保科", slot.substring(0, slot.indexOf("日") + 1) + " 上午");
        menu(detail, R.id.reservation_chang_item);
        ReservationAddressActivity picker = (ReservationAddressActivity) Screens.next(5000);
        Screens.waitForTexts(picker, "北院区门诊");
        Screens.click(picker, "北院区门诊");
        TeamTesting.awaitFinish(picker);
        Screens.returnResult(detail, picker);
        // After the toast, the server's appointment must hold the newly picked address.
        Screens.waitForToast("修改地址成功");
        assertEquals("北院区门诊", reservations().appointmentsOf(doctor.userid).get(0).get("reserveaddr").getAsString());
        detail.findViewById(R.id.reservation_confirm_btn).performClick();
        Screens.pressDialogButton(PatientTesting.waitForDialog("患者是否按预约时间到达了？"), DialogInterface.BUTTON_POSITIVE);
        TeamTesting.awaitFinish(detail);
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
        // After the visit is confirmed, the stored status is expected to be "3".
        assertEquals("3", reservations().appointmentsOf(doctor.userid).get(0).get("status").getAsString());
        // done: the appointment only shows
        assertFalse(openDetail(doctor).findViewById(R.id.reservation_confirm_btn).isShown());
    }

    @Test
    public void savedAddressIsPickedOrDeleted() {
        Doctors doctor = StartupTesting.login("岑医生");
        reservations().addAddress(doctor.userid, "东院区二楼");
        reservations().addAddress(doctor.userid, "西院区一楼");
        ReservationAddActivity add = openAdd(doctor, "薛小慧");
        // With two saved addresses, the add screen is expected to start with the second one
        // already filled in.
        Screens.waitForTexts(add, "西院区一楼");

        add.findViewById(R.id.reservation_add_address_layout).performClick();
        final ReservationAddressActivity addresses = (ReservationAddressActivity) Screens.next(5000);
        Screens.waitForTexts(addresses, "东院区二楼", "西院区一楼");
        android.widget.ListView list = (android.widget.ListView) addresses.findViewById(R.id.appointment_address_listView);
        android.view.View row = (android.view.View) Screens.textView(addresses, "西院区一楼").getParent();
        // The long click is sent straight through the list's listener, with the row found by its
        // text and its position in the list.
        list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
        Screens.pressDialogButton(PatientTesting.waitForDialog("确认删除该地址吗？"), DialogInterface.BUTTON_POSITIVE);
        PatientTesting.waitUntilGone(addresses, "西院区一楼");
        // The server keeps only the address that was not deleted.
        assertEquals(Arrays.asList("东院区二楼"), reservations().addressesOf(doctor.userid));

        Screens.click(addresses, "东院区二楼");
        // Clicking an address finishes the picker, and its result then goes to the add screen.
        TeamTesting.awaitFinish(addresses);
        Screens.returnResult(add, addresses);
        Screens.waitForTexts(add, "东院区二楼");

        // the appointment made there is cancelled
        pickMondayMorning(add);
        add.findViewById(R.id.text_right).performClick();
        TeamTesting.awaitFinish(add);
        ReservationDetailActivity detail = openDetail(doctor);
        menu(detail, R.id.reservation_cancel_item);
        Screens.pressDialogButton(PatientTesting.waitForDialog("将要取消本次预约"), DialogInterface.BUTTON_POSITIVE);
        TeamTesting.awaitFinish(detail);
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());
        // After cancelling, the stored status is expected to be "4".
        assertEquals("4", reservations().appointmentsOf(doctor.userid).get(0).get("status").getAsString());
    }

}
