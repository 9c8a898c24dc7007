/*
 * Robolectric tests for a patient's follow-up plan screen and the step screens it leads to.
 * openPlan seeds a two-step plan starting today and reaches the plan screen the way a doctor
 * would: through the patient list, the case screen and its popup menu. newPlan seeds a one-step
 * plan that the tests open directly by intent. The tests check a filled step's details and the
 * doctor's note on it, editing a remark from the step info screen, and completing or cancelling a
 * plan. They also check that the menu opens before the plan has loaded. Server state is read back
 * through the follow-up area to confirm each change.
 */
package com.peldenia.chcmu.pages.visit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.patient.PatientCaseActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.PatientTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import localserver.areas.FollowupHandlers;

import static org.junit.Assert.assertEquals;

/**
 * A patient's follow-up plan, opened from the case's menu: its steps; a step the patient filled shows their values
 * and note and takes the doctor's note; the plan is completed or cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitPlanTest {

    private static FollowupHandlers followups() {
        return TestServers.get().area(FollowupHandlers.class);
    }

    /** A patient friend with a plan started today; opens the plan from the case's menu. */
    private static VisitPlanActivity openPlan(Doctors doctor, String name, String[] followid, boolean filled) {
        String patientid = PatientTesting.newPatient(name, "女", "5");
        PatientTesting.patients().addFriend(doctor.userid, patientid);
        // The template has two steps, each given as a label, a content name and a day count.
        String tid = followups().addTemplate("儿科", "肺炎", "肺炎出院随访", "出院1周", "咳嗽与体温", "7", "出院1月", "复查胸片", "30");
        // The plan starts today, written as yyyy-MM-dd.
        followid[0] = followups().addPlan(doctor.userid, tid, patientid,
                new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        if (filled) {
            // Step 1 is filled with a patient note and two named values, which the detail screen
            // is expected to show.
            followups().fillStep(followid[0], 1, "咳嗽减轻", false, "体温", "36.8", "咳嗽次数", "3");
        }

        Activity list = Screens.openLink("norrivia://myPatients");
        Screens.waitForTexts(list, name);
        Screens.click(list, name);
        PatientCaseActivity caseActivity = (PatientCaseActivity) Screens.next(5000);
        Screens.waitForTexts(caseActivity, name);
        caseActivity.findViewById(R.id.image_right).performClick();
        // The plan is reached from the soothing item of the case screen's popup menu.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.menu_patient_pop_soothing).performClick();
        VisitPlanActivity plan = (VisitPlanActivity) Screens.next(5000);
        // Both step labels showing means the plan has loaded.
        Screens.waitForTexts(plan, "出院1周", "出院1月");
        return plan;
    }

    /** A patient friend with a one-step plan started on 2024-05-01; returns its followid. */
    private static String newPlan(Doctors doctor, String name, String age) {
        String patientid = PatientTesting.newPatient(name, "女", age);
        PatientTesting.patients().addFriend(doctor.userid, patientid);
        String tid = followups().addTemplate("儿科", "肺炎", "肺炎出院随访", "出院1周", "咳嗽与体温", "7");
        return followups().addPlan(doctor.userid, tid, patientid, "2024-05-01");
    }

    /**
     * Opens the plan screen's popup menu from its right-hand icon and taps the given item.
     */
    private static void menu(VisitPlanActivity plan, int item) {
        plan.findViewById(R.id.image_right).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(item).performClick();
    }

    @Test
    public void filledStepShowsThePatientsValuesAndTakesANote() {
        Doctors doctor = StartupTesting.login("卫医生");
        String[] followid = new String[1];
        VisitPlanActivity plan = openPlan(doctor, "蒋小玉", followid, true);
        // Tapping the step box opens the detail of the filled step.
        plan.findViewById(R.id.box_desc).performClick();
        FollowupDetailActivity detail = (FollowupDetailActivity) Screens.next(5000);
        Screens.waitForTexts(detail, "咳嗽减轻", "36.8", "咳嗽次数");

        detail.findViewById(R.id.detail_remark).performClick();
        UpdateTagActivity note = (UpdateTagActivity) Screens.next(5000);
        ((EditText) note.findViewById(R.id.update_group_editText)).setText("继续雾化三天");
        // Saving the note finishes the note screen, and the helper then hands its result back to
        // the detail screen.
        note.findViewById(R.id.text_right).performClick();
        TeamTesting.awaitFinish(note);
        Screens.returnResult(detail, note);
        Screens.waitForTexts(detail, "继续雾化三天");
        // The saved note is read back from the server as the first step's "doctortag" field.
        JsonObject step = followups().plan(followid[0]).getAsJsonArray("steps").get(0).getAsJsonObject();
        assertEquals("继续雾化三天", step.get("doctortag").getAsString());
    }

    @Test
    public void remarkEditedFromTheStepInfoShowsThere() {
        Doctors doctor = StartupTesting.login("邹医生");
        String followid = newPlan(doctor, "毛小雨", "5");
        followups().fillStep(followid, 1, "咳嗽减轻", false, "体温", "36.8");
        // The step id comes from the first entry of the plan's steps on the server.
        String stepid = followups().plan(followid).getAsJsonArray("steps").get(0).getAsJsonObject().get("stepid").getAsString();
        // The step info screen is started directly with the step id and the patient name as
        // extras.
        SeeVisitInfoActivity info = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SeeVisitInfoActivity.class)
                .putExtra(SeeVisitInfoActivity.ARG_STEP_ID, stepid).putExtra(SeeVisitInfoActivity.ARG_PATIENT_NAME, "毛小雨"));
        Screens.waitForTexts(info, "咳嗽减轻");

        EditText remark = (EditText) info.findViewById(R.id.et_visit_remark);
        // A touch down and up is sent instead of a click, and that touch is expected to open the
        // remark editor.
        remark.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        remark.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        VisitRemarkActivity edit = (VisitRemarkActivity) Screens.next(5000);
        ((EditText) edit.findViewById(R.id.update_group_editText)).setText("多喝水");
        // The confirm button saves the remark and finishes the editor.
        edit.findViewById(R.id.patient_is_ok).performClick();
        TeamTesting.awaitFinish(edit);
        Screens.returnResult(info, edit);
        // Once the result is handed back, the same remark field shows the new text.
        assertEquals("多喝水", remark.getText().toString());
    }

    @Test
    public void planIsCompletedOrCancelledFromTheMenu() {
        Doctors doctor = StartupTesting.login("蒋医生");
        String[] done = new String[1];
        VisitPlanActivity plan = openPlan(doctor, "沈小云", done, false);
        // Completing is confirmed with the positive button, while cancelling below is confirmed
        // with the negative one.
        menu(plan, R.id.tpi_finish_followup);
        Screens.pressDialogButton(PatientTesting.waitForDialog("完成随访"), DialogInterface.BUTTON_POSITIVE);
        // The server's plan status is polled until it reads completed.
        Screens.idleUntil(status(done[0], FollowupHandlers.COMPLETED), 5000);

        String[] stopped = new String[1];
        VisitPlanActivity other = openPlan(doctor, "韩小月", stopped, false);
        menu(other, R.id.tpi_cancel_followup);
        Screens.pressDialogButton(PatientTesting.waitForDialog("取消随访"), DialogInterface.BUTTON_NEGATIVE);
        Screens.idleUntil(status(stopped[0], FollowupHandlers.CANCELLED), 5000);
    }

    @Test
    public void menuOpensWhileThePlanIsLoading() {
        Doctors doctor = StartupTesting.login("鲁医生");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisitPlanActivity.class)
                .putExtra(VisitPlanActivity.ARG_FOLLOWUP_ID, newPlan(doctor, "柳小溪", "6"));
        VisitPlanActivity plan;
        // Starting the screen and tapping the menu both happen while the test holds the server
        // store's monitor.
        synchronized (TestServers.get().store()) {
            // the menu is tapped before the plan's reply comes
            plan = Screens.start(intent);
            plan.findViewById(R.id.image_right).performClick();
        }
        View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The finish item must be visible even before any plan data has arrived.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tpi_finish_followup).getVisibility());
        // Once the lock is released the plan loads and its step shows.
        Screens.waitForTexts(plan, "出院1周");
    }

    private static Callable<Boolean> status(final String followid, final String status) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The plan is fetched again from the server on every poll, so a status change made
                // after the call starts is still seen.
                return status.equals(followups().plan(followid).get("status").getAsString());
            }
        };
    }

}
