/*
 * Checks the doctor's clinic page, opened through its link with the doctor's id. Two patients each
 * finish a consultation and rate it, one with 5 and one with 3. The page must show the count 2,
 * the average 4.0, a 50% good rate over two ratings, and the second rating with its patient's name
 * masked. Tapping the ratings area opens the full list with both comments.
 */
package com.peldenia.chcmu.pages.userspace;


import com.google.gson.JsonObject;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import localserver.LocalServers;
import localserver.areas.ChatHandlers;
import localserver.areas.PatientHandlers;
import localserver.areas.UserspaceHandlers;

import static org.junit.Assert.assertTrue;

/**
 * The doctor's clinic page (norrivia://doctorClinic?ID= from the workbench "我的诊所"): the profile, the counts
 * and the patients' evaluations; all evaluations on their own screen.
 */
@RunWith(RobolectricTestRunner.class)
// A phone-sized screen: the profile header and the newest evaluation show together.
@Config(qualifiers = "w360dp-h780dp")
public class ClinicTest {

    private LocalServers servers;

    @Before
    public void setUp() {
        servers = TestServers.get();
    }

    /**
     * Adds a patient and a specialty service for them, has the patient end it, then rates it. The
     * ending comes before the rating.
     */
    private void evaluated(Doctors doctor, String patientName, String score, String comment) {
        String patient = servers.area(PatientHandlers.class).addPatient(patientName, "1", "50", TestServers.newPhone());
        JsonObject service = servers.area(ChatHandlers.class).addService(doctor.userid, "specialty", patient, "20");
        String id = service.get("servicedetailid").getAsString();
        servers.area(ChatHandlers.class).patientEnds(id);
        servers.area(UserspaceHandlers.class).evaluate(id, score, comment);
    }

    @Test
    public void clinicPageWithEvaluations() {
        Doctors doctor = StartupTesting.login("诊所医生");
        evaluated(doctor, "王小明", "5", "解答很详细");
        evaluated(doctor, "李大华", "3", "回复有点慢");

        DoctorHomePageActivity clinic = Screens.openLink("norrivia://doctorClinic?ID=" + doctor.userid);
        Screens.waitForTexts(clinic, "回复有点慢");
        // 4.0 is (5 + 3) / 2, and 50% means one of the two ratings, the 5, counts as good.
        assertTrue(Screens.visibleTexts(clinic).toString(), Screens.visibleTexts(clinic).containsAll(java.util.Arrays.asList(
                "诊所医生的医院\t内科", "2", "4.0", "好评率50%  2人评价", "李**")));

        clinic.findViewById(R.id.clinic_eval_layout).performClick();
        // The ratings screen is taken as the next activity started after the tap.
        DoctorEvaluationActivity evaluations = (DoctorEvaluationActivity) StartupTesting.next(5000);
        Screens.waitForTexts(evaluations, "解答很详细");
        assertTrue(Screens.visibleTexts(evaluations).contains("回复有点慢"));
    }
}
