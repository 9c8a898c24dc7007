package com.norrivia.consultation.dt.ui.patient;

import android.app.Activity;
import android.widget.GridView;

import com.norrivia.consulation.ui.preview.ImagePagerActivity;
import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.ui.consultation.FlowPathActivity;
import com.peldenia.chcmu.testing.ConsultTesting;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        String host = ConsultTesting.otherDoctor("范主任");
        String patient = ConsultTesting.server().addPatient("方圆", "女", "1986-06-16");
        ConsultTesting.server().addMedicalRecord(patient, "2022-02-02", "市人民医院", "呼吸内科", "慢性支气管炎");
        String id = ConsultTesting.server().startedConsultation(patient, host, "咳嗽两周", me.userid);

        Activity chat = ConsultTesting.open("norrivia://inconsultation?servicedetailid=" + id);
        ConsultTesting.waitForText(chat, "方圆");
        TestServers.get().uploads().put("guidance/case/xray.png", png());
        ConsultTesting.server().patientUpdatesData(id, "咳嗽两周，夜间加重", "guidance/case/xray.png");
        ConsultTesting.waitForText(chat, "患者补充了资料，点击查看");
        ConsultTesting.forgetStarted();
        ConsultTesting.clickText(chat, "患者补充了资料，点击查看");
        Activity summary = ConsultTesting.next(10000);
        assertTrue(summary instanceof ConsultationActivity);
        ConsultTesting.waitForText(summary, "咳嗽两周，夜间加重");

        summary.findViewById(R.id.line_patient).performClick();
        Activity person = ConsultTesting.next(10000);
        assertTrue(person instanceof PatientActivity);
        ConsultTesting.waitForText(person, "1986-06-16");
        ConsultTesting.waitForText(person, "本人");

        summary.findViewById(R.id.line_patient_content).performClick();
        Activity content = ConsultTesting.next(10000);
        assertTrue(content instanceof ContentActivity);
        ConsultTesting.waitForText(content, "咳嗽两周，夜间加重");
        ConsultTesting.forgetStarted();
        GridView pictures = (GridView) content.findViewById(R.id.grid_view);
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        Activity pager = com.peldenia.chcmu.testing.Screens.start(Shadows.shadowOf(content).getNextStartedActivityForResult().intent);
        assertTrue(pager instanceof ImagePagerActivity);
        ConsultTesting.waitForText(pager, "1/1");

        summary.findViewById(R.id.line_patient_history).performClick();
        Activity history = ConsultTesting.next(10000);
        assertTrue(history instanceof PatientHistoryListActivity);
        ConsultTesting.waitForText(history, "慢性支气管炎");

        Activity flow = ConsultTesting.open("norrivia://flowpath?servicedetailid=" + id);
        assertTrue(flow instanceof FlowPathActivity);
        ConsultTesting.waitForText(flow, "资料有更新");
    }

    static byte[] png() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
