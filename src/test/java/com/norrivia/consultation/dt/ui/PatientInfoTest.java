/*
 * Opens a consultation's flow screen by deep link as a member doctor and, from it, the patient's
 * data screen. From there a dialog sends the patient a reminder of missing data. An empty reminder
 * is refused with a toast. A filled one is stored trimmed in the consultation row and leaves an IM
 * message addressed to the patient.
 */
package com.norrivia.consultation.dt.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.norrivia.consultation.dt.R;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * From the flow of a consultation a doctor reads the patient's data and reminds the patient of what is missing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class PatientInfoTest {

    @Test
    public void doctorRemindsThePatientToAddData() {
        Doctors me = Doctors.login("提醒医生");
        String host = Doctors.otherDoctor("戴主任");
        String patient = ConsultTesting.server().addPatient("温柔", "女", "2001-10-01");
        // The logged-in doctor is passed as member, so the reminder is sent by a doctor who is not
        // host.
        String id = ConsultTesting.server().startedConsultation(patient, host, "反复发热", me.userid);

        Activity flow = Screens.openLink("norrivia://flowpath?servicedetailid=" + id);
        Screens.waitForTexts(flow, "温柔");
        // This view id comes from the other module's R class, because the flow screen is defined
        // there.
        flow.findViewById(com.norrivia.consulation.R.id.info_view_patient).performClick();
        Activity info = StartupTesting.next(10000);
        Screens.waitForTexts(info, "反复发热");

        info.findViewById(R.id.add_patient_data).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With the summary empty, OK only shows the toast and sends nothing.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("请填写所缺资料", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.text_summary)).setText(" 血常规报告 ");
        dialog.findViewById(R.id.btn_ok).performClick();
        // Sending goes through the server, so the test waits up to 10000 ms for the success toast.
        Screens.idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()), 10000);

        JsonObject row = ConsultTesting.server().consultationRow(id);
        // The reminder is stored as the first entry of "reminders", with its spaces trimmed.
        assertEquals("血常规报告", row.getAsJsonArray("reminders").get(0).getAsString());
        List<JsonObject> messages = TestServers.get().im().messages();
        JsonObject reminder = messages.get(messages.size() - 1);
        // The last IM message goes to the patient's user id, not to the group.
        assertEquals(row.getAsJsonObject("patient").get("userid").getAsString(), reminder.get("ri").getAsString());
    }
}
