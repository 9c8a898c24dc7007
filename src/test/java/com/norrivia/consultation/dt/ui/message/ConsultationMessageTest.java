/*
 * Checks the consultation centre. The first test opens it from the workbench's consultation item:
 * tab 0 lists a pending entrust, tab 1 lists a consultation whose report has been filed, and
 * tapping the pending row opens EntrustRequestActivity with that consultation's id in its link.
 * The second test opens the centre by its link with nothing on the server and expects the
 * empty-state text on both tabs.
 */
package com.norrivia.consultation.dt.ui.message;

import android.app.Activity;
import android.support.design.widget.TabLayout;

import com.norrivia.consultation.dt.ui.entrust.EntrustRequestActivity;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.MainActivity;
import com.peldenia.chcmu.testing.ConsultTesting;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The consultation centre, opened from the workbench: consultations under way and ended ones, each row opening
 * the screen its state needs.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultationMessageTest {

    @Test
    public void workbenchOpensTheCentreAndARowItsScreen() {
        Doctors me = Doctors.login("会诊医生");
        // The workbench item clicked below is looked up on the MainActivity returned here.
        MainActivity main = ConsultTesting.auditedMain(me);
        String doctor = Doctors.otherDoctor("陆医生");
        String pending = ConsultTesting.server().addPatient("王小明", "男", "1980-05-01");
        String pendingId = ConsultTesting.server().entrust(pending, me.userid, "反复头痛三月");
        String done = ConsultTesting.server().addPatient("齐悦", "女", "1965-02-14");
        String doneId = ConsultTesting.server().startedConsultation(done, me.userid, "乏力", doctor);
        // Filing the report is what makes this consultation appear on the second tab as completed
        // rather than under way.
        ConsultTesting.server().hostFilesReport(doneId, "甲状腺功能减退");

        Screens.clearStarted();
        main.findViewById(R.id.item_my_consultation).performClick();
        // Waits, with a 10000 ms limit, for the activity started by the workbench click, since
        // older starts were cleared just before it.
        Activity centre = StartupTesting.next(10000);
        assertTrue(centre instanceof ConsultationMessageActivity);
        Screens.waitForTexts(centre, "王小明");
        Screens.waitForTexts(centre, "待处理");

        ((TabLayout) centre.findViewById(com.norrivia.consultation.dt.R.id.tab_layout)).getTabAt(1).select();
        Screens.waitForTexts(centre, "齐悦");
        Screens.waitForTexts(centre, "已完成");

        ((TabLayout) centre.findViewById(com.norrivia.consultation.dt.R.id.tab_layout)).getTabAt(0).select();
        // Idles after switching back to tab 0 so that its rows are in place before one is tapped.
        ConsultTesting.idle();
        ConsultTesting.tapRow(centre, "王小明");
        Activity request = StartupTesting.next(10000);
        assertTrue(request instanceof EntrustRequestActivity);
        // The entrust screen receives a data URI whose servicedetailid query parameter must equal
        // the pending consultation's id.
        assertEquals(pendingId, request.getIntent().getData().getQueryParameter("servicedetailid"));
    }

    @Test
    public void centreWithoutConsultationsSaysSo() {
        Doctors.login("新医生");
        Activity centre = Screens.openLink("norrivia://consultation");
        assertTrue(centre instanceof ConsultationMessageActivity);
        // Tab 0 shows its empty text on first load; tab 1 must be selected before its own empty
        // text is awaited.
        Screens.waitForTexts(centre, "您当前没有收到会诊请求或会诊邀请");
        ((TabLayout) centre.findViewById(com.norrivia.consultation.dt.R.id.tab_layout)).getTabAt(1).select();
        Screens.waitForTexts(centre, "您当前没有已结束的会诊记录");
    }
}
