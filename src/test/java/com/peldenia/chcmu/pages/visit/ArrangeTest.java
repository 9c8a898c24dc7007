/*
 * Robolectric tests for the doctor's follow-up list screen, run against the local test server.
 * Each test logs a doctor in and seeds patients, templates and plans through the server's
 * follow-up area. It then opens screens by link or intent and waits for the expected texts. The
 * plan helper can leave step 1 unfilled, so only some plans count as recent. The page helper finds
 * each tab's fragment by its "arg_type" argument. The tests cover listing and opening plans, the
 * help path when nothing exists, name search, the abnormal filter and the filter screen's pickers.
 */
package com.peldenia.chcmu.pages.visit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.Switch;
import android.widget.TextView;

import com.peldenia.chcmu.R;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import localserver.areas.FollowupHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My follow-ups (norrivia://followUp): the plans with steps the patients filled lately and all plans; a plan opens
 * its page; the plans are searched by patient name and filtered (abnormal values).
 */
@RunWith(RobolectricTestRunner.class)
public class ArrangeTest {

    /**
     * Looks up the follow-up area of the shared test server; every helper below seeds its data
     * there before a screen is opened.
     */
    private static FollowupHandlers followups() {
        return TestServers.get().area(FollowupHandlers.class);
    }

    /** A plan of a new patient friend; the patient filled step 1 when filled, abnormal when exception. */
    private static String plan(Doctors doctor, String name, boolean filled, boolean exception) {
        // Each call creates its own patient, so two calls in one test give two separate plans for
        // the same doctor.
        String patientid = PatientTesting.newPatient(name, "男", "7");
        PatientTesting.patients().addFriend(doctor.userid, patientid);
        // A fresh one-step template is added for each plan; the plan page later shows that step as
        // its two labels joined, with a filled marker once step 1 is filled.
        String tid = followups().addTemplate("儿科", "过敏性鼻炎", "鼻炎随访", "第2周", "症状评分", "14");
        String followid = followups().addPlan(doctor.userid, tid, patientid, "2024-03-01");
        if (filled) {
            // Only step 1 is filled, with no note; when exception is true, the abnormal flag is
            // set and a larger value is sent, which is what the abnormal filter in the search test
            // picks out.
            followups().fillStep(followid, 1, "", exception, "喷嚏次数", exception ? "20" : "2");
        }
        return followid;
    }

    /**
     * The fragment manager also holds fragments without arguments, so those are skipped before
     * "arg_type" is compared with TYPE_RECENT or TYPE_ALL.
     */
    private static Fragment page(ArrangeActivity arrange, String type) {
        for (Fragment fragment : arrange.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && type.equals(fragment.getArguments().getString("arg_type"))) {
                return fragment;
            }
        }
        // Failing here with an assertion reports a missing tab at once, instead of as a null view
        // further on.
        throw new AssertionError("no page " + type);
    }

    @Test
    public void recentAndAllPlansAreListedAndOpen() throws Exception {
        // Two plans are seeded but only the first is filled, so the all tab should list both
        // patients and the recent tab only the filled one.
        Doctors doctor = StartupTesting.login("毛医生");
        String filled = plan(doctor, "邹小北", true, false);
        plan(doctor, "喻小南", false, false);

        ArrangeActivity arrange = Screens.openLink("norrivia://followUp");
        Fragment recent = page(arrange, ArrangeActivity.TYPE_RECENT);
        Fragment all = page(arrange, ArrangeActivity.TYPE_ALL);
        Screens.waitForTexts(all.getView(), "邹小北", "喻小南");
        Screens.waitForTexts(recent.getView(), "邹小北");
        // This check runs only after the recent tab has shown the filled patient, so the list has
        // loaded and the absence means something.
        assertFalse(Screens.texts(recent.getView()).contains("喻小南"));

        Screens.click(recent.getView(), "邹小北");
        // Robolectric records the intent the tap sent without running it, so its target class and
        // extra can be checked before the screen is started.
        Intent open = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FollowUpWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(filled, open.getStringExtra("arg_followup_id"));
        // the page of the plan: the patient, the plan and its steps
        FollowUpWebActivity web = Screens.start(open);
        // The web view records the URL it was asked to load, so the page is fetched from the
        // server over a plain connection and its text is checked.
        String page = fetch(Shadows.shadowOf(web.webView).getLastLoadedUrl());
        // The whole page is the assertion message, so a failure prints what the server actually
        // returned.
        assertTrue(page, page.contains("邹小北") && page.contains("鼻炎随访") && page.contains("第2周：症状评分（已填写）"));
    }

    private static String fetch(String url) throws java.io.IOException {
        // The response is read fully as UTF-8 and try-with-resources closes the stream; an
        // IOException fails the test.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @Test
    public void noPlansShowTheHelpThatLeadsToTemplates() {
        // This doctor has no plans seeded, so the recent tab shows its help button instead of a
        // list.
        StartupTesting.login("桂医生");
        ArrangeActivity arrange = Screens.openLink("norrivia://followUp");
        final Fragment recent = page(arrange, ArrangeActivity.TYPE_RECENT);
        // The help button appears only after the empty reply is handled, so the test polls until
        // it is shown before tapping it.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recent.getView().findViewById(R.id.btn_followup_help).isShown();
            }
        }, 5000);
        recent.getView().findViewById(R.id.btn_followup_help).performClick();
        Activity help = Screens.next(5000);
        assertTrue(help instanceof FollowupHelpAcitivy);
        // The help screen's experience button should lead on to the disease setting screen.
        help.findViewById(R.id.btn_now_experience).performClick();
        assertTrue(Screens.next(5000) instanceof FollowUpServiceDiseaseSettingActivity);
    }

    @Test
    public void plansAreSearchedByNameAndFiltered() {
        Doctors doctor = StartupTesting.login("狄医生");
        // One plan is filled as abnormal and one as normal, so the abnormal filter must keep the
        // first and drop the second.
        plan(doctor, "米小秋", true, true);
        plan(doctor, "贝小冬", true, false);
        // The patients are copied to the phone because the search hints are built from that local
        // copy.
        PatientTesting.syncToPhone(doctor);

        ArrangeActivity arrange = Screens.openLink("norrivia://followUp");
        arrange.findViewById(R.id.image_more).performClick();
        // Both the search and the filter options live in the popup that opens from the more icon,
        // fetched here as the latest popup window.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.selectable_pop_search).performClick();
        final FollowUpSearchActivity search = (FollowUpSearchActivity) Screens.next(5000);
        search.searchEdit.setText("米小");
        // the phone's patients (synced when the main screen shows again) are offered as hints
        Screens.waitForTexts(search.findViewById(R.id.lv_search_hint), "米小秋");
        // A height above zero shows the hint is laid out on screen, not just present in the
        // adapter.
        assertTrue(Screens.textView(search, "米小秋").getHeight() > 0);
        // Picking the hint runs the search, so only the matching patient should be in the result
        // list.
        Screens.click(search.findViewById(R.id.lv_search_hint), "米小秋");
        Screens.waitForTexts(search.findViewById(R.id.list_follow_up_result), "米小秋");
        assertFalse(Screens.texts(search.findViewById(R.id.list_follow_up_result)).contains("贝小冬"));
        search.searchEdit.setText("无此人");
        // A name that matches no one, submitted with the keyboard's search action, should bring up
        // the not-found hint.
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return search.findViewById(R.id.ll_not_found_hint).isShown();
            }
        }, 5000);

        // The list screen is still alive behind the search screen, so its popup is opened again to
        // reach the filter.
        arrange.findViewById(R.id.image_more).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.selectable_pop_filter).performClick();
        FollowUpFilterActivity filter = (FollowUpFilterActivity) Screens.next(5000);
        ((Switch) filter.findViewById(R.id.sw_follow_up_is_exception)).setChecked(true);
        filter.findViewById(R.id.btn_follow_up_filter).performClick();
        Activity result = Screens.next(5000);
        assertTrue(result instanceof FollowUpResultActivity);
        // The result should show the abnormal patient together with the abnormal label, and the
        // normal patient should not be visible.
        Screens.waitForTexts(result, "米小秋", "异常");
        assertFalse(Screens.visibleTexts(result).contains("贝小冬"));
    }

    @Test
    public void startMonthOffersThisMonth() {
        StartupTesting.login("筛选医生");
        FollowUpFilterActivity filter = StartupTesting.startScreen(FollowUpFilterActivity.class);
        filter.findViewById(R.id.ll_follow_up_begin_date).performClick();
        // Confirming the start-month picker without changing it should keep its default, which the
        // test expects to be the current month as yyyy-MM.
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()),
                ((TextView) filter.findViewById(R.id.tv_date_select_status)).getText().toString());
    }

    @Test
    public void ageGenderAndTemplateArePickedFromTheirLists() {
        Doctors doctor = StartupTesting.login("选项医生");
        // The doctor attends the template so that it appears among the filter's template choices.
        String tid = followups().addTemplate("内科", "糖尿病", "糖尿病随访", "第1月", "血糖记录", "30");
        followups().attendTemplate(doctor.userid, tid);
        final FollowUpFilterActivity filter = StartupTesting.startScreen(FollowUpFilterActivity.class);
        // Tapping the age or template row is only done after both dialog fields are set.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return filter.ageDialog != null && filter.templateDialog != null;
            }
        }, 5000);

        filter.findViewById(R.id.ll_follow_up_patient_age).performClick();
        StartupTesting.chooseDialogItem("4-6岁");
        assertEquals("4-6岁", filter.ageStatus.getText().toString());
        // The label shown is the age range with its suffix, while the filter entity keeps only the
        // bare range, here 4-6.
        assertEquals("4-6", filter.filterEntity.getAge());

        filter.findViewById(R.id.ll_follow_up_patient_gender).performClick();
        StartupTesting.chooseDialogItem("女");
        // Unlike age and template, the gender choice needs the dialog's positive button before it
        // applies.
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("女", filter.genderStatus.getText().toString());
        // Female is stored in the filter entity as sex code 2, while the label shows the word
        // itself.
        assertEquals("2", filter.filterEntity.getSex());

        filter.findViewById(R.id.ll_follow_up_template).performClick();
        StartupTesting.chooseDialogItem("糖尿病随访");
        assertEquals("糖尿病随访", filter.templateStatus.getText().toString());
        // Choosing a template by its name stores that template's id in the filter entity.
        assertEquals(tid, filter.filterEntity.getTemplateid());
    }
}
