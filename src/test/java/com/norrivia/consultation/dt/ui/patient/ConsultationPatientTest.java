/*
 * Follows the patient data of a started consultation from its chat. When the server records that
 * the patient updated the complaint and added a picture, the chat shows a notice, and clicking it
 * opens ConsultationActivity. From that summary, the patient, complaint and history lines each
 * open their screen; all are clicked on the same summary, in turn, without going back. Finally the
 * flowpath link shows that the data changed.
 */
package com.norrivia.consultation.dt.ui.patient;

import android.app.Activity;
import android.widget.GridView;

import com.norrivia.consulation.ui.preview.ImagePagerActivity;
import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.ui.consultation.FlowPathActivity;
import com.peldenia.chcmu.testing.ConsultTesting;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertTrue;

/**
 * The patient's data of a consultation: from the chat (menu, or the "data updated" notice) to the patient, the
 * complaint with its pictures, and the records; the flow shows that the data changed.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultationPatientTest {

    @Test
    public void updatedPatientDataIsShownFromTheChat() {
        Doctors me = Doctors.login("资料医生");
        String host = Doctors.otherDoctor("范主任");
        String patient = ConsultTesting.server().addPatient("方圆", "女", "1986-06-16");
        // The medical record added here is the one the history screen must list at the end.
        ConsultTesting.server().addMedicalRecord(patient, "2022-02-02", "市人民医院", "呼吸内科", "慢性支气管炎");
        String id = ConsultTesting.server().startedConsultation(patient, host, "咳嗽两周", me.userid);

        Activity chat = Screens.openLink("norrivia://inconsultation?servicedetailid=" + id);
        Screens.waitForTexts(chat, "方圆");
        // The picture is stored on the upload server first, under the same key the update then
        // refers to, so the content screen can load it.
        TestServers.get().uploads().put("guidance/case/xray.png", StartupTesting.png());
        ConsultTesting.server().patientUpdatesData(id, "咳嗽两周，夜间加重", "guidance/case/xray.png");
        // The notice has to arrive in a chat that is already open, after its first load.
        Screens.waitForTexts(chat, "患者补充了资料，点击查看");
        Screens.clearStarted();
        ConsultTesting.clickText(chat, "患者补充了资料，点击查看");
        Activity summary = StartupTesting.next(10000);
        assertTrue(summary instanceof ConsultationActivity);
        Screens.waitForTexts(summary, "咳嗽两周，夜间加重");

        summary.findViewById(R.id.line_patient).performClick();
        Activity person = StartupTesting.next(10000);
        assertTrue(person instanceof PatientActivity);
        Screens.waitForTexts(person, "1986-06-16");
        Screens.waitForTexts(person, "本人");

        // Clicked on the summary, not on the patient screen that just opened.
        summary.findViewById(R.id.line_patient_content).performClick();
        Activity content = StartupTesting.next(10000);
        assertTrue(content instanceof ContentActivity);
        Screens.waitForTexts(content, "咳嗽两周，夜间加重");
        Screens.clearStarted();
        GridView pictures = (GridView) content.findViewById(R.id.grid_view);
        // Clicks the first and only picture, which starts the pager for a result; the recorded
        // intent is started by hand below.
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        Activity pager = com.peldenia.chcmu.testing.Screens.start(Shadows.shadowOf(content).getNextStartedActivityForResult().intent);
        assertTrue(pager instanceof ImagePagerActivity);
        // 1/1 confirms that the pager received exactly the one uploaded picture.
        Screens.waitForTexts(pager, "1/1");

        summary.findViewById(R.id.line_patient_history).performClick();
        Activity history = StartupTesting.next(10000);
        assertTrue(history instanceof PatientHistoryListActivity);
        Screens.waitForTexts(history, "慢性支气管炎");

        // The flow screen is opened by its own link with the same id, not from the chat.
        Activity flow = Screens.openLink("norrivia://flowpath?servicedetailid=" + id);
        assertTrue(flow instanceof FlowPathActivity);
        Screens.waitForTexts(flow, "资料有更新");
    }

}
