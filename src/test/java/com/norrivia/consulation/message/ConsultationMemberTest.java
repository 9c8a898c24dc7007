/*
 * Checks, in Robolectric, that the consultation chat's menu opens the member list and that tapping
 * a doctor there opens that doctor's info page. The test logs a doctor in, creates another doctor
 * and a patient, and starts a consultation with both doctors' ids, then opens the chat by its
 * link.
 */
package com.norrivia.consulation.message;

import android.app.Activity;
import android.content.Intent;

import com.norrivia.consulation.R;
import com.peldenia.chcmu.testing.ConsultTesting;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The group chat's menu shows the consultation's members; a doctor opens his page.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultationMemberTest {

    @Test
    public void chatMenuShowsTheMembers() {
        Doctors me = Doctors.login("成员医生");
        String host = Doctors.otherDoctor("苏主任");
        String patient = ConsultTesting.server().addPatient("卢晨", "男", "1991-01-15");
        String id = ConsultTesting.server().startedConsultation(patient, host, "耳鸣", me.userid);

        Activity chat = Screens.openLink("norrivia://inconsultation?servicedetailid=" + id);
        // The chat loads its content first; waiting for the patient's name ensures the menu is
        // ready before it is clicked.
        Screens.waitForTexts(chat, "卢晨");
        ConsultTesting.clickText(chat, "菜单");
        // Clears the record of started screens so the activity started by the menu item is the one
        // read next.
        Screens.clearStarted();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lay_group).performClick();
        Activity members = StartupTesting.next(10000);
        assertTrue(members instanceof ConsultationMemberActivity);
        // The host doctor, the logged-in doctor and the patient must all be listed.
        Screens.waitForTexts(members, "苏主任");
        Screens.waitForTexts(members, "成员医生");
        Screens.waitForTexts(members, "卢晨");

        ConsultTesting.row(members, "苏主任").performClick();
        Intent doctorPage = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.peldenia.chcmu.pages.doctor.DoctorInfoActivity_", doctorPage.getComponent().getClassName());
        // The doctor page gets the host's user id under the "rid" extra.
        assertEquals(host, doctorPage.getStringExtra("rid"));
    }
}
