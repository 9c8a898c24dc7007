/*
 * Drives InviteDoctorActivity for a consultation whose entrust the logged-in host has already
 * accepted. Doctors are ticked by checkbox in their list rows and sent with a confirmed invite.
 * The server row's member list then records them and the organise screen follows. Further tests
 * check the limit of two picks, that inviting with nothing ticked opens no dialog, and that a
 * search result narrows the list.
 */
package com.norrivia.consultation.dt.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;

import com.google.gson.JsonArray;
import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.ui.entrust.OrganizeDoctorActivity;
import com.peldenia.chcmu.testing.ConsultTesting;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The host picks doctors from the doctor list and invites them to the consultation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class InviteDoctorTest {

    @Test
    public void invitedDoctorsJoinTheConsultationList() {
        Doctors me = Doctors.login("主持医生");
        String first = Doctors.otherDoctor("钱医生");
        String second = Doctors.otherDoctor("孙医生");
        String patient = ConsultTesting.server().addPatient("周敏", "女", "1982-07-07");
        // An accepted entrust with the logged-in doctor as host is the state in which the host
        // invites doctors.
        String id = ConsultTesting.server().entrustAccepted(patient, me.userid, "胸闷");

        Activity screen = ConsultTesting.start(new Intent(RuntimeEnvironment.getApplication(), InviteDoctorActivity.class)
                .putExtra("servicedetailid", id));
        Screens.waitForTexts(screen, "钱医生");
        // Rows are found by the doctor's name and ticked through their own checkbox.
        ConsultTesting.row(screen, "钱医生").findViewById(R.id.checkbox).performClick();
        ConsultTesting.row(screen, "孙医生").findViewById(R.id.checkbox).performClick();
        screen.findViewById(R.id.doctor_invite).performClick();
        // Inviting takes the positive button of the confirmation dialog.
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        Activity organize = StartupTesting.next(10000);
        assertTrue(organize instanceof OrganizeDoctorActivity);
        JsonArray members = ConsultTesting.server().consultationRow(id).getAsJsonArray("members");
        // Three members with the ticked doctors at indexes 1 and 2, in the order they were ticked;
        // index 0 holds an entry that this test does not add.
        assertEquals(3, members.size());
        assertEquals(first, members.get(1).getAsJsonObject().get("doctorid").getAsString());
        assertEquals(second, members.get(2).getAsJsonObject().get("doctorid").getAsString());
        // A newly invited member has status 0; the invitation tests move it to 1 on accept and 2
        // on refuse.
        assertEquals(0, members.get(1).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void atMostTwoDoctorsArePicked() {
        Doctors me = Doctors.login("限额医生");
        Doctors.otherDoctor("甲医生");
        Doctors.otherDoctor("乙医生");
        Doctors.otherDoctor("丙医生");
        String patient = ConsultTesting.server().addPatient("吴刚", "男", "1970-01-20");
        String id = ConsultTesting.server().entrustAccepted(patient, me.userid, "腹痛");

        Activity screen = ConsultTesting.start(new Intent(RuntimeEnvironment.getApplication(), InviteDoctorActivity.class)
                .putExtra("servicedetailid", id));
        Screens.waitForTexts(screen, "甲医生");
        // The latest dialog is captured so the next check can show that no new one appears.
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.doctor_invite).performClick();
        // With nothing ticked the invite button opens no confirmation: the latest dialog is still
        // the same object.
        assertEquals(before, org.robolectric.shadows.ShadowDialog.getLatestDialog());

        ConsultTesting.row(screen, "甲医生").findViewById(R.id.checkbox).performClick();
        ConsultTesting.row(screen, "乙医生").findViewById(R.id.checkbox).performClick();
        CheckBox third = (CheckBox) ConsultTesting.row(screen, "丙医生").findViewById(R.id.checkbox);
        // A third tick passes the limit of two.
        third.performClick();
        assertEquals("已超过限定人数", ShadowToast.getTextOfLatestToast());
        // The refused tick is undone, so the box ends unchecked and only two stay picked.
        assertFalse(third.isChecked());
    }

    @Test
    public void searchNarrowsTheList() {
        Doctors me = Doctors.login("搜索医生");
        Doctors.otherDoctor("欧阳医生");
        Doctors.otherDoctor("上官医生");
        String patient = ConsultTesting.server().addPatient("柳青", "女", "1995-05-25");
        String id = ConsultTesting.server().entrustAccepted(patient, me.userid, "脱发");

        Activity screen = ConsultTesting.start(new Intent(RuntimeEnvironment.getApplication(), InviteDoctorActivity.class)
                .putExtra("servicedetailid", id));
        Screens.waitForTexts(screen, "欧阳医生");
        Toolbar bar = (Toolbar) screen.findViewById(R.id.toolbar);
        // The search action is taken as the toolbar's last child view.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult search = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        // Search runs in a separate screen reached by this action and started for a result.
        assertEquals("com.norrivia.SEARCH_DOCTOR", search.intent.getAction());
        // The query goes back under the "code" extra, as the search screen would send it.
        Shadows.shadowOf(screen).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("code", "上官"));
        // Filtering may go through the server, so the test waits up to 10000 ms for the unmatched
        // doctor to leave the list.
        Screens.idleUntil(() -> !Screens.visibleTexts(screen).contains("欧阳医生"), 10000);
        assertTrue(Screens.visibleTexts(screen).contains("上官医生"));
    }
}
