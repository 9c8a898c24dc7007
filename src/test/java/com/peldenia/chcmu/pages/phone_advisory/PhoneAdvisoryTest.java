/*
 * Seeds one real-time and one reserved phone consultation for the logged-in doctor, opens the
 * consultation list, and follows each row to its detail screen. The real-time order gets a call
 * record and the reserved one a time, description and picture, and each detail screen is checked
 * for them.
 */
package com.peldenia.chcmu.pages.phone_advisory;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.testing.TestServers;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.areas.OrderHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 电话咨询 (home's PhoneAdvisoryClickListener): the ongoing real-time and reserved phone consultations; a tap opens
 * the call's detail with its call records, the reservation and the patient's pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneAdvisoryTest {

    @Test
    public void phoneConsultationsOpenTheirDetails() {
        Doctors me = Doctors.login("朱医生");
        OrderHandlers orders = TestServers.get().area(OrderHandlers.class);
        // Each service call returns the created order as JSON; its orderid ties the call record
        // and the reservation below to the right row.
        JsonObject realtime = TeamTesting.service(me.userid, "rlphone", "患者戊", "30");
        orders.addCall(realtime.get("orderid").getAsString(), "1714613400000", "485", "30");
        JsonObject reserved = TeamTesting.service(me.userid, "reservationCall", "患者己", "60");
        orders.reserve(reserved.get("orderid").getAsString(), "2024-05-06 15:00", "咳嗽两周", "photo-1.jpg");

        PhoneAdvisoryListActivity list = Screens.start(new Intent(me.main, PhoneAdvisoryListActivity.class));
        RecyclerView rows = ((PullToRefreshRecyclerView) list.findViewById(R.id.pull_refresh_phone_advisory_list)).getRefreshableView();
        TeamTesting.awaitChildWith(rows, "患者戊").performClick();
        // The detail intent is captured and then started by hand, so the detail activity runs with
        // exactly the extras the list row put in it.
        Intent detail = TeamTesting.nextIntent(RlPhoneDetailActivity.class);
        RlPhoneDetailActivity rl = Screens.start(detail);
        final TextView name = (TextView) rl.findViewById(R.id.tv_patient_name);
        Screens.idleUntil(() -> "患者戊".equals(name.getText().toString()), 10000);
        RecyclerView calls = (RecyclerView) rl.findViewById(R.id.list_reservation_call_history);
        // The value 485 and the expected 8分5秒 agree as minutes and seconds: 8 × 60 + 5 = 485.
        TeamTesting.awaitChildWith(calls, "通话时长：8分5秒");

        // The list's rows are still reachable after the detail screen opened, so the second
        // consultation is tapped from the same list.
        TeamTesting.awaitChildWith(rows, "患者己").performClick();
        ReservationCallDetailActivity reservation = TeamTesting.next(ReservationCallDetailActivity.class);
        final TextView time = (TextView) reservation.findViewById(R.id.tv_reservation_call_time_content);
        Screens.idleUntil(() -> "2024-05-06 15:00".equals(time.getText().toString()), 10000);
        assertEquals("咳嗽两周", ((TextView) reservation.findViewById(R.id.tv_reservation_call_description_description)).getText().toString());
        // Only one picture name was given to reserve, so the check asks for at least one child
        // rather than an exact count.
        assertTrue(((android.view.ViewGroup) reservation.findViewById(R.id.grid_reservation_call_pictures)).getChildCount() > 0);
    }
}
