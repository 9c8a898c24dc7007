/*
 * Drives the organize-doctor screen through its deep link against the test server and checks how
 * the screen and the server's consultation row change as one invited doctor answers. In the first
 * test the doctor accepts while the screen is open, and the host confirms the list. In the second
 * test the refusal is already recorded, the host reinvites through InviteDoctorActivity, and that
 * screen's result is fed back to the organize screen by hand. The h1200dp qualifier runs both
 * tests on a tall screen.
 */
package com.norrivia.consultation.dt.ui.entrust;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.ui.InviteDoctorActivity;
import com.peldenia.chcmu.testing.ConsultTesting;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The host follows the invited doctors' answers (they arrive as IM notices) and sends the list to the patient.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class OrganizeDoctorTest {

    @Test
    public void hostSendsTheListOnceADoctorAccepted() {
        Doctors me = Doctors.login("组织医生");
        String doctor = Doctors.otherDoctor("郑医生");
        String patient = ConsultTesting.server().addPatient("陈静", "女", "1988-02-02");
        final String id = ConsultTesting.server().entrustAccepted(patient, me.userid, "失眠");
        ConsultTesting.server().hostInvites(id, doctor);

        final Activity screen = Screens.openLink("norrivia://organizedoctor?servicedetailid=" + id);
        Screens.waitForTexts(screen, "待处理");
        final Button confirm = (Button) screen.findViewById(R.id.btn_confirm);
        // The only invited doctor is still pending, so the confirm button must stay disabled until
        // the server records an acceptance below.
        assertFalse(confirm.isEnabled());

        // The answer is posted after the screen has opened, so the screen has to pick it up while
        // running rather than on its first load.
        ConsultTesting.server().doctorAnswers(id, doctor, true);
        Screens.waitForTexts(screen, "已接受");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // Confirming asks in a dialog, and the list is sent only through its positive button.
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The screen finishes once sending completes, and up to 10000 ms is allowed before the
        // server row is read.
        Screens.idleUntil(() -> screen.isFinishing(), 10000);
        // Sending the list moves the consultation's phase on the server to confirming.
        assertEquals("confirming", ConsultTesting.server().consultationRow(id).get("phase").getAsString());
    }

    @Test
    public void refusedDoctorsAreInvitedAgain() {
        Doctors me = Doctors.login("重邀医生");
        String doctor = Doctors.otherDoctor("马医生");
        String patient = ConsultTesting.server().addPatient("任重", "男", "1969-03-21");
        final String id = ConsultTesting.server().entrustAccepted(patient, me.userid, "便血");
        ConsultTesting.server().hostInvites(id, doctor);
        // The refusal is recorded before the screen opens, so the first load already shows the
        // refused state.
        ConsultTesting.server().doctorAnswers(id, doctor, false);

        final Activity screen = Screens.openLink("norrivia://organizedoctor?servicedetailid=" + id);
        Screens.waitForTexts(screen, "已拒绝");
        // Cleared just before the tap, so the started request read below is the one started by the
        // reinvite text.
        Screens.clearStarted();
        ConsultTesting.clickText(screen, "重新邀请医生");
        // Robolectric only records the started request, so the intent is started by hand here; the
        // same intent object is later handed back as the request that the result answers.
        Intent again = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        final Activity invite = Screens.start(again);
        assertTrue(invite instanceof InviteDoctorActivity);
        Screens.waitForTexts(invite, "马医生");
        ConsultTesting.row(invite, "马医生").findViewById(R.id.checkbox).performClick();
        invite.findViewById(R.id.doctor_invite).performClick();
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.idleUntil(() -> invite.isFinishing(), 10000);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(invite).getResultCode());
        // The reinvite is checked on the server: the second entry of the members array must be
        // back at status 0.
        assertEquals(0, ConsultTesting.server().consultationRow(id).getAsJsonArray("members").get(1).getAsJsonObject().get("status").getAsInt());

        // Handing RESULT_OK back for the same intent makes the organize screen show the reinvited
        // doctor as pending again.
        Shadows.shadowOf(screen).receiveResult(again, Activity.RESULT_OK, null);
        Screens.waitForTexts(screen, "待处理");
    }
}
