/*
 * Counts where the doctor's patients came from, as reported by the server, on a screen started
 * directly with its intent. Three patient friends are made, and only one gets a chat service. The
 * test expects one online consultation and two QR scans.
 */
package com.peldenia.chcmu.pages.patient2;

import android.content.Intent;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.PatientTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.areas.ChatHandlers;

import static org.junit.Assert.assertEquals;

/**
 * Where my patients came from (opened by the patient2 patient tab, which no screen hosts: started with its intent):
 * online consultations and scans of my QR code, counted by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientOriginTest {

    @Test
    public void consultationsAndScansAreCounted() {
        Doctors doctor = StartupTesting.login("来源医生");
        PatientTesting.patients().addFriend(doctor.userid, PatientTesting.newPatient("扫小一", "男", "3"));
        PatientTesting.patients().addFriend(doctor.userid, PatientTesting.newPatient("扫小二", "女", "4"));
        String asked = PatientTesting.newPatient("问小三", "男", "5");
        PatientTesting.patients().addFriend(doctor.userid, asked);
        // Only this friend gets a chat service. The expected counts put this one under
        // consultations and the other two under scans.
        TestServers.get().area(ChatHandlers.class).addService(doctor.userid, "specialty", asked, "30");

        PatientOriginActivity origin = Screens.start(new Intent(doctor.main, PatientOriginActivity.class));
        // Both counts are waited for as text before the two number fields are read exactly.
        Screens.waitForTexts(origin, "患者来源", "1名", "2名");
        assertEquals("1名", ((TextView) origin.findViewById(R.id.text_online_advisory_no)).getText().toString());
        assertEquals("2名", ((TextView) origin.findViewById(R.id.text_qr_no)).getText().toString());
    }
}
