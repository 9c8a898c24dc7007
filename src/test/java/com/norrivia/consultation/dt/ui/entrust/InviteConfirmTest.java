/*
 * Drives InviteConfirmActivity, opened by deep link for a doctor the host has invited to an
 * accepted entrust. The invited doctor can accept or refuse, each after a confirm dialog, and the
 * test reads the member's status from the server row. Accepting also sends the host an IM message.
 * Calling the patient goes through a popup action and counts on the server. If the host withdraws
 * first, the call is refused and no calling dialog is left open.
 */
package com.norrivia.consultation.dt.ui.entrust;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.norrivia.consultation.dt.R;
import com.peldenia.chcmu.testing.ConsultTesting;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An invited doctor reads the invitation, may have the patient called, and accepts or refuses; the host is told.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class InviteConfirmTest {

    @Test
    public void invitedDoctorAcceptsAndTheHostIsTold() {
        Doctors me = Doctors.login("受邀医生");
        String host = Doctors.otherDoctor("冯主任");
        String patient = ConsultTesting.server().addPatient("褚云", "男", "1966-06-06");
        String id = ConsultTesting.server().entrustAccepted(patient, host, "关节疼痛");
        // The host invites the logged-in doctor, which adds a member entry for that doctor.
        ConsultTesting.server().hostInvites(id, me.userid);

        final Activity screen = Screens.openLink("norrivia://inviteconfirm?servicedetailid=" + id);
        assertTrue(screen instanceof InviteConfirmActivity);
        // The screen's title names the host, followed by "基本信息".
        Screens.waitForTexts(screen, "冯主任基本信息");
        Screens.waitForTexts(screen, "关节疼痛");
        // A dialog is up once the screen has loaded and is closed with its neutral button.
        Screens.pressDialogButton(DialogInterface.BUTTON_NEUTRAL);

        screen.findViewById(R.id.button_accept).performClick();
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.idleUntil(() -> screen.isFinishing(), 10000);
        // The invited doctor is the member at index 1.
        JsonObject member = ConsultTesting.server().consultationRow(id).getAsJsonArray("members").get(1).getAsJsonObject();
        assertEquals(me.userid, member.get("doctorid").getAsString());
        // Accepting moves the member's status from 0 to 1.
        assertEquals(1, member.get("status").getAsInt());
        List<JsonObject> messages = TestServers.get().im().messages();
        JsonObject told = messages.get(messages.size() - 1);
        assertEquals(host, told.get("ri").getAsString());
        // The last IM message goes to the host with code 2074.
        assertEquals("2074", told.get("t2").getAsString());
    }

    @Test
    public void invitedDoctorCallsThePatientAndRefuses() {
        Doctors me = Doctors.login("忙碌医生");
        String host = Doctors.otherDoctor("蒋主任");
        String patient = ConsultTesting.server().addPatient("沈月", "女", "1999-09-09");
        String id = ConsultTesting.server().entrustAccepted(patient, host, "皮疹");
        ConsultTesting.server().hostInvites(id, me.userid);

        final Activity screen = Screens.openLink("norrivia://inviteconfirm?servicedetailid=" + id);
        Screens.waitForTexts(screen, "皮疹");
        Screens.pressDialogButton(DialogInterface.BUTTON_NEUTRAL);
        // The call button opens a popup window, and the call itself is started by the action
        // button inside it.
        screen.findViewById(R.id.button_call).performClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.button_call_action).performClick();
        // The call goes through the server, so the test waits up to 10000 ms for the toast naming
        // the patient.
        Screens.idleUntil(() -> "正在为您呼叫患者沈月，请注意接听来电".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // One successful call raises the row's call count to 1.
        assertEquals(1, ConsultTesting.server().consultationRow(id).get("calls").getAsInt());

        screen.findViewById(R.id.button_refuse).performClick();
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.idleUntil(() -> screen.isFinishing(), 10000);
        JsonObject member = ConsultTesting.server().consultationRow(id).getAsJsonArray("members").get(1).getAsJsonObject();
        // Refusing moves the member's status from 0 to 2.
        assertEquals(2, member.get("status").getAsInt());
    }

    @Test
    public void aRefusedCallClosesTheCallingDialog() {
        Doctors me = Doctors.login("呼叫医生");
        String host = Doctors.otherDoctor("秦主任");
        String patient = ConsultTesting.server().addPatient("尤兰", "女", "1988-08-08");
        String id = ConsultTesting.server().entrustAccepted(patient, host, "咳嗽");
        ConsultTesting.server().hostInvites(id, me.userid);

        Activity screen = Screens.openLink("norrivia://inviteconfirm?servicedetailid=" + id);
        Screens.waitForTexts(screen, "咳嗽");
        Screens.pressDialogButton(DialogInterface.BUTTON_NEUTRAL);
        // The host withdraws after the screen has loaded, so the screen still offers the call
        // although the doctor is no longer a member.
        ConsultTesting.server().hostWithdraws(id, me.userid);
        screen.findViewById(R.id.button_call).performClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.button_call_action).performClick();
        // The server refuses the call, and the toast says the doctor is not a member of this
        // consultation.
        Screens.waitForToast("您不是该会诊的成员");
        // No dialog text is left on screen: the calling dialog closes when the call is refused.
        assertEquals(Collections.emptyList(), StartupTesting.dialogTexts());
    }
}
