/*
 * Follows a follow-up plan from template to stored plan. A two-step template is seeded and
 * attached to the doctor. The patient list link then opens the patient's case, and its popup menu
 * leads to the template list, the preview and the settings screen in turn; each screen is taken as
 * the next started activity. After creation, the plan screen must show both steps. The server must
 * also hold exactly one plan for this doctor and patient, made from the template, with the start
 * date shown on screen and the in-progress status.
 */
package com.peldenia.chcmu.pages.followup;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.patient.PatientCaseActivity;
import com.peldenia.chcmu.pages.visit.VisitPlanActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.PatientTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import localserver.areas.FollowupHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Giving a patient a follow-up plan from the case's menu: pick one of my templates, preview its steps, set the
 * start date and advice, create it, and see the plan's dated steps.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowUpPlanTest {

    @Test
    public void planIsMadeFromATemplate() {
        Doctors doctor = StartupTesting.login("华医生");
        String patientid = PatientTesting.newPatient("金小宝", "男", "3");
        PatientTesting.patients().addFriend(doctor.userid, patientid);
        FollowupHandlers followups = TestServers.get().area(FollowupHandlers.class);
        // After the three leading fields, the arguments come in threes: a step title, its content
        // and its day offset, here 3 and 7.
        String tid = followups.addTemplate("儿科", "手足口病", "手足口病随访", "第3天", "体温与饮食", "3", "第7天", "皮疹消退", "7");
        // Attaching the template to the doctor lets it show in the doctor's template list opened
        // below.
        followups.attendTemplate(doctor.userid, tid);

        Activity list = Screens.openLink("norrivia://myPatients");
        Screens.waitForTexts(list, "金小宝");
        Screens.click(list, "金小宝");
        PatientCaseActivity caseActivity = (PatientCaseActivity) Screens.next(5000);
        Screens.waitForTexts(caseActivity, "金小宝");
        caseActivity.findViewById(R.id.image_right).performClick();
        // The case menu opens a popup window rather than a new screen, so its content is fetched
        // through the application's shadow as the latest popup.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.menu_patient_pop_soothing).performClick();

        FollowUpTemplateActivity templates = (FollowUpTemplateActivity) Screens.next(5000);
        Screens.waitForTexts(templates, "手足口病随访");
        Screens.click(templates, "手足口病随访");
        FollowUpPreviewActivity preview = (FollowUpPreviewActivity) Screens.next(5000);
        Screens.waitForTexts(preview, "第3天", "体温与饮食", "第7天");
        preview.findViewById(R.id.button).performClick();

        FollowUpSettingActivity setting = (FollowUpSettingActivity) Screens.next(5000);
        setting.findViewById(R.id.button).performClick();
        // Creating the plan without a start date must be refused first.
        assertEquals("请选择随访开始时间", ShadowToast.getTextOfLatestToast());
        setting.findViewById(R.id.followup_time).performClick();
        Screens.waitForTexts(setting);
        // The date picker is a DialogFragment found by its "datepicker" tag; confirming it without
        // changing anything fills the time label.
        DialogFragment picker = (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("datepicker");
        picker.getView().findViewById(R.id.btn_ok).performClick();
        // The label text is kept so that the stored plan's startdate can be compared with exactly
        // what the screen showed.
        String start = ((TextView) setting.findViewById(R.id.time)).getText().toString();
        setting.findViewById(R.id.button).performClick();

        CreateSuccessActivity success = (CreateSuccessActivity) Screens.next(5000);
        success.findViewById(R.id.visit_success_btn).performClick();
        VisitPlanActivity plan = (VisitPlanActivity) Screens.next(5000);
        Screens.waitForTexts(plan, "第3天", "第7天");

        List<JsonObject> plans = followups.plansOf(doctor.userid, patientid);
        assertEquals(1, plans.size());
        assertEquals(tid, plans.get(0).get("tid").getAsString());
        assertEquals(start, plans.get(0).get("startdate").getAsString());
        assertTrue(plans.get(0).get("status").getAsString().equals(FollowupHandlers.IN_PROGRESS));
    }
}
