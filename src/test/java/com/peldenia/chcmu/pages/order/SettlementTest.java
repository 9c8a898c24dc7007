/*
 * Checks the settlement screen's income figures for a doctor with one finished and one unfinished
 * service order.
 */
package com.peldenia.chcmu.pages.order;

import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.areas.ChatHandlers;

import static org.junit.Assert.assertEquals;

/**
 * 收入结算 (workbench item norrivia://settlement): this month's income from finished orders, less the platform fee.
 */
@RunWith(RobolectricTestRunner.class)
public class SettlementTest {

    @Test
    public void monthIncomeFromFinishedOrders() {
        Doctors me = Doctors.login("杨医生");
        ChatHandlers services = TestServers.get().area(ChatHandlers.class);
        // The 100 specialty order is ended by the patient, so it counts; the 60 phone order below
        // stays open and appears in none of the figures.
        services.patientEnds(TeamTesting.service(me.userid, "specialty", "患者丙", "100").get("servicedetailid").getAsString());
        TeamTesting.service(me.userid, "phone", "患者丁", "60");

        SettlementActivity activity = Screens.openLink(me.main, "norrivia://settlement");
        final TextView balance = (TextView) activity.findViewById(R.id.head_tv_balance);
        // The balance loads after the screen opens, so it is polled for: 100.00 expected income
        // less the 10.00 fee gives the 90.00 shown.
        Screens.idleUntil(() -> "90.00".equals(balance.getText().toString()), 10000);
        assertEquals("100.00", ((TextView) activity.findViewById(R.id.tv_expect_income_num)).getText().toString());
        assertEquals("10.00", ((TextView) activity.findViewById(R.id.tv_expect_pay_num)).getText().toString());
    }
}
