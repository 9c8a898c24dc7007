/*
 * Opens the patient archive the way the record screen starts it, with only the patientId extra,
 * after putting two medical records and two health fields on the server. It checks that the newer
 * diagnosis is listed above the older one and that tapping a record opens its details. It also
 * checks that the health item opens the basic information screen with the filled fields and a
 * not-selected placeholder.
 */
package com.norrivia.consultation.dt.ui.patient;

import android.app.Activity;
import android.content.Intent;

import com.norrivia.consulation.ui.patient.PatientBasicInfoActivity;
import com.norrivia.consultation.dt.R;
import com.peldenia.chcmu.testing.ConsultTesting;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The patient's archive, opened from the patient's record: diagnoses (newest first) with their details, and the
 * basic health information.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientHistoryTest {

    @Test
    public void archiveShowsRecordsAndHealthInformation() {
        Doctors.login("档案医生");
        String patient = ConsultTesting.server().addPatient("黎明", "男", "1979-09-19");
        ConsultTesting.server().addMedicalRecord(patient, "2020-05-01", "中心医院", "骨科", "腰椎间盘突出");
        // The later record is added second, so the order check below fails if the list simply
        // keeps the order in which records were added.
        ConsultTesting.server().addMedicalRecord(patient, "2023-08-12", "中心医院", "心内科", "高血压二级");
        ConsultTesting.server().setHealth(patient, "maritalstatus", "已婚");
        ConsultTesting.server().setHealth(patient, "allergyhistory", "青霉素");

        // as OpenHistoryClickListener sends it
        Activity archive = ConsultTesting.start(new Intent(RuntimeEnvironment.getApplication(), PatientHistoryListActivity.class)
                .putExtra("patientId", patient));
        Screens.waitForTexts(archive, "高血压二级");
        // With two health fields filled, the archive must show its completion figure as 60%.
        Screens.waitForTexts(archive, "完成度60%");
        List<String> texts = Screens.visibleTexts(archive);
        // indexOf returns -1 for a missing text, but both texts were awaited above, so this
        // comparison tests only their order.
        assertTrue(texts.indexOf("高血压二级") < texts.indexOf("腰椎间盘突出"));

        ConsultTesting.tapRow(archive, "腰椎间盘突出");
        // The record is started for a result, and its recorded intent is started by hand.
        Activity record = Screens.start(Shadows.shadowOf(archive).getNextStartedActivityForResult().intent);
        assertTrue(record instanceof PatientHistoryModifyActivity);
        Screens.waitForTexts(record, "2020-05-01");
        Screens.waitForTexts(record, "骨科");

        // Clicked on the archive, which stays open behind the record screen.
        archive.findViewById(R.id.patient_health_item).performClick();
        Activity health = StartupTesting.next(10000);
        assertTrue(health instanceof PatientBasicInfoActivity);
        Screens.waitForTexts(health, "已婚");
        Screens.waitForTexts(health, "青霉素");
        // Health fields not set on the server show as not selected.
        Screens.waitForTexts(health, "未选择");
    }
}
