/*
 * Drives the report step of a consultation. In the first test the room is already closed on the
 * server, so the host taps the chat's prompt to open WriteReportActivity. There an empty submit is
 * refused and a filled one ends the consultation, after which the same chat offers the report to
 * ShowReportActivity. The second test files the report on the server first and checks that tapping
 * a doctor listed in the report starts the doctor page with that doctor's id.
 */
package com.norrivia.consulation.ui;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.norrivia.consulation.R;
import com.peldenia.chcmu.pages.doctor.DoctorInfoActivity_;
import com.peldenia.chcmu.testing.ConsultTesting;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TeamTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * After the video consultation the group chat asks the host for the report; he writes it, the consultation ends,
 * and the report notice opens it for reading.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ReportTest {

    @Test
    public void hostWritesTheReportAndEveryoneReadsIt() {
        Doctors me = Doctors.login("报告医生");
        String doctor = Doctors.otherDoctor("姚医生");
        String patient = ConsultTesting.server().addPatient("邵雪", "女", "1958-04-04");
        String id = ConsultTesting.server().startedConsultation(patient, me.userid, "记忆力下降", doctor);
        // Closing the room on the server is what makes the chat ask the host for the report.
        ConsultTesting.server().hostClosesRoom(id);

        Activity chat = Screens.openLink("norrivia://inconsultation?servicedetailid=" + id);
        Screens.waitForTexts(chat, "请主持医生撰写会诊报告，点击撰写");
        // Cleared so that StartupTesting.next returns the screen started by the tap below.
        Screens.clearStarted();
        ConsultTesting.clickText(chat, "请主持医生撰写会诊报告，点击撰写");
        final Activity write = StartupTesting.next(10000);
        assertTrue(write instanceof WriteReportActivity);
        Screens.waitForTexts(write, "姓名：邵雪");
        ConsultTesting.clickText(write, "提交");
        // With no conclusion typed, submit shows this toast and the write screen stays open.
        assertTrue(ShadowToast.showedToast("您还未填写会诊结论"));

        ((EditText) write.findViewById(R.id.text_content)).setText("轻度认知障碍，建议神经心理评估");
        ConsultTesting.clickText(write, "提交");
        // Submitting goes through the server, so the test waits up to 10000 ms for the screen to
        // finish.
        Screens.idleUntil(() -> write.isFinishing(), 10000);
        JsonObject row = ConsultTesting.server().consultationRow(id);
        // The consultation moves to "ended" and the conclusion is stored exactly as typed.
        assertEquals("ended", row.get("phase").getAsString());
        assertEquals("轻度认知障碍，建议神经心理评估", row.get("conclusion").getAsString());

        // The chat opened earlier receives the new notice in place; it is not reopened.
        Screens.waitForTexts(chat, "会诊报告已完成，点击查看");
        Screens.clearStarted();
        ConsultTesting.clickText(chat, "会诊报告已完成，点击查看");
        Activity show = StartupTesting.next(10000);
        assertTrue(show instanceof ShowReportActivity);
        Screens.waitForTexts(show, "轻度认知障碍，建议神经心理评估");
        // The report lists the invited doctor and is titled with the patient's name followed by
        // "的会诊报告".
        Screens.waitForTexts(show, "姚医生");
        Screens.waitForTexts(show, "邵雪的会诊报告");
    }

    @Test
    public void aDoctorOfTheReportOpensHisPage() {
        Doctors me = Doctors.login("读报告医生");
        String doctor = Doctors.otherDoctor("钱医生");
        String patient = ConsultTesting.server().addPatient("韩露", "女", "1960-02-02");
        String id = ConsultTesting.server().startedConsultation(patient, me.userid, "头晕", doctor);
        // With the report filed on the server, the chat shows the finished-report notice straight
        // away.
        ConsultTesting.server().hostFilesReport(id, "良性位置性眩晕");

        Activity chat = Screens.openLink("norrivia://inconsultation?servicedetailid=" + id);
        Screens.waitForTexts(chat, "会诊报告已完成，点击查看");
        Screens.clearStarted();
        ConsultTesting.clickText(chat, "会诊报告已完成，点击查看");
        Activity show = StartupTesting.next(10000);
        Screens.waitForTexts(show, "钱医生");
        Screens.click(show, "钱医生");
        // The doctor page is started with the tapped doctor's id in the "rid" extra.
        assertEquals(doctor, TeamTesting.nextIntent(DoctorInfoActivity_.class).getStringExtra("rid"));
    }
}
