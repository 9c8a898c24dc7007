package com.norrivia.consulation.message;

import android.app.Activity;
import android.content.Intent;

import com.norrivia.consulation.R;
import com.peldenia.chcmu.testing.ConsultTesting;
import com.peldenia.chcmu.testing.Doctors;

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
        String host = ConsultTesting.otherDoctor("苏主任");
        String patient = ConsultTesting.server().addPatient("卢晨", "男", "1991-01-15");
        String id = ConsultTesting.server().startedConsultation(patient, host, "耳鸣", me.userid);

        Activity chat = ConsultTesting.open("norrivia://inconsultation?servicedetailid=" + id);
        ConsultTesting.waitForText(chat, "卢晨");
        ConsultTesting.clickText(chat, "菜单");
        ConsultTesting.forgetStarted();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lay_group).performClick();
        Activity members = ConsultTesting.next(10000);
        assertTrue(members instanceof ConsultationMemberActivity);
        ConsultTesting.waitForText(members, "苏主任");
        ConsultTesting.waitForText(members, "成员医生");
        ConsultTesting.waitForText(members, "卢晨");

        ConsultTesting.row(members, "苏主任").performClick();
        Intent doctorPage = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.peldenia.chcmu.pages.doctor.DoctorInfoActivity_", doctorPage.getComponent().getClassName());
        assertEquals(host, doctorPage.getStringExtra("rid"));
    }
}
