/*
 * Sets up a consultation in which the host invited one doctor, that doctor accepted, and the host
 * sent the list. It then opens the waitconfirm link and checks that WaitConfirmActivity shows the
 * patient, the awaiting-confirmation status and the note that the doctor list went to the patient.
 */
package com.norrivia.consultation.dt.ui.entrust;

import android.app.Activity;

import com.peldenia.chcmu.testing.ConsultTesting;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * Once the host sent the doctor list, the consultation waits for the patient: its row opens the status screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WaitConfirmTest {

    @Test
    public void entrustWaitingForThePatientShowsItsStatus() {
        Doctors me = Doctors.login("等待医生");
        String doctor = Doctors.otherDoctor("韩医生");
        String patient = ConsultTesting.server().addPatient("杨帆", "男", "1985-05-05");
        String id = ConsultTesting.server().entrustAccepted(patient, me.userid, "头晕");
        ConsultTesting.server().hostInvites(id, doctor);
        ConsultTesting.server().doctorAnswers(id, doctor, true);
        // Each server step builds on the one before it, so this order is needed to reach the state
        // where the patient must confirm.
        ConsultTesting.server().hostSendsList(id);

        Activity screen = Screens.openLink("norrivia://waitconfirm?servicedetailid=" + id);
        assertTrue(screen instanceof WaitConfirmActivity);
        Screens.waitForTexts(screen, "杨帆");
        Screens.waitForTexts(screen, "待确认");
        Screens.waitForTexts(screen, "会诊医生名单已发送给患者，等待患者确认");
    }
}
