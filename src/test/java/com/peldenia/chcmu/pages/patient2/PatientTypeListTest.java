/*
 * Picks a patient for a follow-up from the patients synced to the phone, using the follow-ups
 * screen's add button. Two patients are seeded and only one is tagged. Filtering by that tag must
 * drop the other, and the tagged one then opens a case without the accept button.
 */
package com.peldenia.chcmu.pages.patient2;

import android.app.Activity;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.visit.ArrangeActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.PatientTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

/**
 * Picking a patient for a follow-up ("+" on my follow-ups): the patients the main screen synced to the phone,
 * filtered by tag; a patient opens their case.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientTypeListTest {

    @Test
    public void localPatientsAreFilteredByTagAndOpen() {
        Doctors doctor = StartupTesting.login("庞医生");
        String tagged = PatientTesting.patients().addFriend(doctor.userid, PatientTesting.newPatient("强小帆", "男", "5"));
        PatientTesting.patients().addFriend(doctor.userid, PatientTesting.newPatient("路小遥", "女", "6"));
        PatientTesting.patients().tagFriend(tagged, PatientTesting.patients().addTag(doctor.userid, "早产儿"));
        // This list reads patients stored on the phone, so the server's friends and tag are synced
        // before it opens.
        PatientTesting.syncToPhone(doctor);

        ArrangeActivity arrange = Screens.openLink("norrivia://followUp");
        arrange.findViewById(R.id.image_add).performClick();
        PatientTypeListActivity pick = (PatientTypeListActivity) Screens.next(5000);
        Screens.waitForTexts(pick.findViewById(R.id.list_view), "强小帆", "路小遥");

        // The right image button opens the tag filter view, where the seeded tag appears.
        pick.findViewById(R.id.image_right).performClick();
        Screens.waitForTexts(pick.filterView, "早产儿");
        Screens.click(pick.filterView, "早产儿");
        PatientTesting.waitUntilGone(pick.findViewById(R.id.list_view), "路小遥");

        Screens.click(pick.findViewById(R.id.list_view), "强小帆");
        Activity caseActivity = Screens.next(5000);
        Screens.waitForTexts(caseActivity, "强小帆");
        // A case opened from this list hides the accept button, unlike one opened from a request.
        assertFalse(caseActivity.findViewById(R.id.btn_accept).isShown());
    }
}
