/*
 * Drives FlowPathActivity, the step screen of a consultation under way, opened by deep link. As
 * host, the doctor picks a new time through a date dialog and then a time dialog; the screen shows
 * it and a notice goes to the group. As a member, the doctor sees no time change and follows the
 * screen's buttons to the group chat and to the patient's data.
 */
package com.norrivia.consultation.dt.ui.consultation;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.norrivia.consulation.R;
import com.norrivia.consultation.dt.ui.PatientInfoActivity;
import com.norrivia.consultation.dt.ui.im.ChatActivity;
import com.peldenia.chcmu.testing.ConsultTesting;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The flow of a consultation under way: its steps, the host setting the consultation time, and the ways on to
 * the group chat and the patient's data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class FlowPathTest {

    @Test
    public void hostSetsTheConsultationTime() {
        Doctors me = Doctors.login("流程医生");
        String doctor = Doctors.otherDoctor("魏医生");
        String patient = ConsultTesting.server().addPatient("陶然", "男", "1960-12-12");
        // The logged-in doctor is host, which is what gives access to the time change.
        final String id = ConsultTesting.server().startedConsultation(patient, me.userid, "心悸", doctor);

        final Activity screen = Screens.openLink("norrivia://flowpath?servicedetailid=" + id);
        assertTrue(screen instanceof FlowPathActivity);
        Screens.waitForTexts(screen, "会诊进行中");
        Screens.waitForTexts(screen, "陶然");
        // Only the host sees this button, as the member test below checks.
        ConsultTesting.clickText(screen, "修改时间");

        // The date is taken three days from the test's own clock, so the test does not depend on a
        // fixed day.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        // The date dialog is the latest one shown; confirming it opens the time dialog.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the time dialog appear before the test fetches it.
        ConsultTesting.idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // %tF formats the Calendar as year-month-day, so the expected line is the picked day
        // followed by 09:30.
        String expected = String.format("会诊时间：%tF 09:30", day);
        Screens.waitForTexts(screen, expected);
        List<JsonObject> messages = TestServers.get().im().messages();
        JsonObject notice = messages.get(messages.size() - 1);
        // The last IM message carries code 5037 and is addressed to the consultation's group.
        assertEquals("5037", notice.get("t2").getAsString());
        assertEquals(ConsultTesting.server().consultationRow(id).get("groupid").getAsString(), notice.get("ri").getAsString());
    }

    @Test
    public void flowLeadsToTheChatAndThePatient() {
        Doctors me = Doctors.login("参与医生");
        String host = Doctors.otherDoctor("谢主任");
        String patient = ConsultTesting.server().addPatient("邹洁", "女", "1993-03-03");
        String id = ConsultTesting.server().startedConsultation(patient, host, "月经不调", me.userid);

        Activity screen = Screens.openLink("norrivia://flowpath?servicedetailid=" + id);
        Screens.waitForTexts(screen, "邹洁");
        // As a member the doctor does not see the time-change button.
        assertTrue(!Screens.visibleTexts(screen).contains("修改时间"));

        screen.findViewById(R.id.btn_enter_chat).performClick();
        Activity chat = StartupTesting.next(10000);
        assertTrue(chat instanceof ChatActivity);
        // The chat opens on the consultation's group, passed as "group_id".
        assertEquals(ConsultTesting.server().consultationRow(id).get("groupid").getAsString(),
                chat.getIntent().getStringExtra("group_id"));
        // The chat is opened with ROLE_TYPE "DOCTOR".
        assertEquals("DOCTOR", chat.getIntent().getStringExtra("ROLE_TYPE"));

        screen.findViewById(R.id.info_view_patient).performClick();
        Activity info = StartupTesting.next(10000);
        assertTrue(info instanceof PatientInfoActivity);
        // The patient screen shows this consultation's complaint.
        Screens.waitForTexts(info, "月经不调");
    }
}
