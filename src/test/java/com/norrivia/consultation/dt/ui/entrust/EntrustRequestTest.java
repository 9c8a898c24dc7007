/*
 * Drives EntrustRequestActivity, opened by deep link on a patient's pending entrust. Accepting,
 * after a confirm dialog, moves the consultation to organising and opens the invite screen.
 * Refusing starts RejectEntrustRequestActivity for a result. That screen refuses an empty reason
 * and, with one given, marks the entrust refused and returns RESULT_OK. The request screen then
 * closes once that result comes back.
 */
package com.norrivia.consultation.dt.ui.entrust;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.ui.InviteDoctorActivity;
import com.peldenia.chcmu.testing.ConsultTesting;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A patient entrusts a consultation to the doctor, who accepts (and goes on to invite doctors) or refuses with a
 * reason.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class EntrustRequestTest {

    @Test
    public void acceptingAnEntrustLeadsToInvitingDoctors() {
        Doctors me = Doctors.login("受托医生");
        String patient = ConsultTesting.server().addPatient("李华", "女", "1975-03-02");
        // A medical record is seeded so the request screen has a history to show.
        ConsultTesting.server().addMedicalRecord(patient, "2023-01-02", "第一医院", "神经内科", "偏头痛");
        String id = ConsultTesting.server().entrust(patient, me.userid, "反复头痛三月");

        Activity screen = Screens.openLink("norrivia://entrustrequest?servicedetailid=" + id);
        assertTrue(screen instanceof EntrustRequestActivity);
        Screens.waitForTexts(screen, "反复头痛三月");
        Screens.waitForTexts(screen, "偏头痛");
        // A dialog is up once the screen has loaded and is closed with its neutral button.
        Screens.pressDialogButton(DialogInterface.BUTTON_NEUTRAL);

        screen.findViewById(R.id.button_accept).performClick();
        // Accepting takes the positive button of the confirmation dialog.
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Activity invite = StartupTesting.next(10000);
        assertTrue(invite instanceof InviteDoctorActivity);
        assertEquals(id, invite.getIntent().getStringExtra("servicedetailid"));
        // Accepting moves the consultation to "organising" and closes the request screen.
        assertEquals("organising", ConsultTesting.server().consultationRow(id).get("phase").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusingAnEntrustNeedsAReason() {
        Doctors me = Doctors.login("拒绝医生");
        String patient = ConsultTesting.server().addPatient("赵强", "男", "1990-10-10");
        String id = ConsultTesting.server().entrust(patient, me.userid, "咳嗽");

        Activity screen = Screens.openLink("norrivia://entrustrequest?servicedetailid=" + id);
        Screens.waitForTexts(screen, "咳嗽");
        Screens.pressDialogButton(DialogInterface.BUTTON_NEUTRAL);
        screen.findViewById(R.id.button_refuse).performClick();
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The reject screen is started for a result, so its intent is captured and started
        // separately.
        Intent started = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity reject = com.peldenia.chcmu.testing.Screens.start(started);
        assertTrue(reject instanceof RejectEntrustRequestActivity);

        reject.findViewById(R.id.btn_submit).performClick();
        // An empty reason is refused with a toast and nothing is sent.
        assertEquals("请填写拒绝原因", ShadowToast.getTextOfLatestToast());
        com.peldenia.chcmu.testing.Screens.idleFor(200);
        // After 200 ms the entrust is still "pending", which shows the empty submit sent nothing
        // to the server.
        assertEquals("pending", ConsultTesting.server().consultationRow(id).get("phase").getAsString());

        ((EditText) reject.findViewById(R.id.edit_reason)).setText("非本专业");
        reject.findViewById(R.id.btn_submit).performClick();
        com.peldenia.chcmu.testing.Screens.idleUntil(() -> reject.isFinishing(), 10000);
        // A successful refusal finishes the reject screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(reject).getResultCode());
        assertEquals("refused", ConsultTesting.server().consultationRow(id).get("phase").getAsString());
        // The reason is stored exactly as typed.
        assertEquals("非本专业", ConsultTesting.server().consultationRow(id).get("rejectreason").getAsString());

        // The request screen finishes only once the reject screen's OK result is handed back to
        // it.
        Shadows.shadowOf(screen).receiveResult(started, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
    }
}
