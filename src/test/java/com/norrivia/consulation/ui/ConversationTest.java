/*
 * Drives the consultation's video room under Robolectric. Each test logs a doctor in, seeds a
 * started consultation on the test server, opens its group chat by deep link and enters the room
 * through enterRoom. When the logged-in doctor is host, the test ends the room and reads the
 * server row and the group's IM messages. When the doctor is a plain member, the test only leaves
 * the room, then has the host file a report and checks that the chat of the ended consultation is
 * read-only. Server state is always read back through consultationRow after the UI action, never
 * from the screen.
 */
package com.norrivia.consulation.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.norrivia.consulation.R;
import com.peldenia.chcmu.testing.ConsultTesting;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import module.android.com.library.conversation.ConversationActivity;
import sj.keyboard.XhsEmoticonsKeyBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The video room of a consultation, entered from the "consultation started" notice of its group chat (the
 * Tencent AV SDK is a stand-in without a service: the room screen shows that it cannot log in).
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

    /**
     * Takes the group chat screen, which must already be showing the start notice, and returns the
     * activity that tapping the notice starts, waiting up to 10000 ms for it. The assertion fails
     * the test if that activity is not a ConversationActivity.
     */
    private static Activity enterRoom(Activity chat) {
        Screens.waitForTexts(chat, "会诊已开始，点击进入视频会诊");
        // Recorded starts are cleared before the tap, so StartupTesting.next returns the room
        // rather than a screen that was started earlier.
        Screens.clearStarted();
        ConsultTesting.clickText(chat, "会诊已开始，点击进入视频会诊");
        Activity room = StartupTesting.next(10000);
        assertTrue(room instanceof ConversationActivity);
        return room;
    }

    @Test
    public void hostEndsTheVideoConsultation() {
        Doctors me = Doctors.login("视频主持");
        // Camera and audio permissions are granted on the shadow application before any screen
        // opens, so any permission check the room makes finds them held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        String doctor = Doctors.otherDoctor("潘医生");
        String patient = ConsultTesting.server().addPatient("葛红", "女", "1968-08-08");
        // The second argument is the host, so here the logged-in doctor hosts and the other doctor
        // is the member.
        final String id = ConsultTesting.server().startedConsultation(patient, me.userid, "肺结节", doctor);

        Activity chat = Screens.openLink("norrivia://inconsultation?servicedetailid=" + id);
        final Activity room = enterRoom(chat);
        assertEquals("DOCTOR_HOST", room.getIntent().getStringExtra("key_args_role"));
        // The room shows its login-failure text, yet the server row still reports the room open,
        // so ending it below is a real change of state.
        Screens.waitForTexts(room, RuntimeEnvironment.getApplication().getString(R.string.consultation_login_failure));
        assertTrue(ConsultTesting.server().consultationRow(id).get("roomopen").getAsBoolean());

        // Ending needs both the end button and the positive button of the confirmation dialog.
        room.findViewById(R.id.btn_end).performClick();
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // the room-closed notice reaches the group, and everybody in the room leaves
        Screens.idleUntil(() -> room.isFinishing(), 10000);
        assertFalse(ConsultTesting.server().consultationRow(id).get("roomopen").getAsBoolean());
        List<String> notices = new ArrayList<>();
        // Keeps only messages whose receiver "ri" is the consultation's group; consultationRow is
        // fetched again on every pass, so the group id is read fresh each time.
        for (JsonObject m : TestServers.get().im().messages()) {
            if (m.get("ri").getAsString().equals(ConsultTesting.server().consultationRow(id).get("groupid").getAsString())) {
                notices.add(m.get("t2").getAsString());
            }
        }
        // Both codes must appear among the group's "t2" values; their order and any other messages
        // are not checked.
        assertTrue(notices.contains("5035"));
        assertTrue(notices.contains("5032"));
    }

    @Test
    public void memberLeavesTheRoomAndAnEndedConsultationHasNone() {
        Doctors me = Doctors.login("视频成员");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        String host = Doctors.otherDoctor("罗主任");
        String patient = ConsultTesting.server().addPatient("毕然", "男", "1980-02-29");
        String id = ConsultTesting.server().startedConsultation(patient, host, "胃痛", me.userid);

        Activity chat = Screens.openLink("norrivia://inconsultation?servicedetailid=" + id);
        final Activity room = enterRoom(chat);
        // As a member the end button is not shown, so only the exit path is open.
        assertFalse(room.findViewById(R.id.btn_end).isShown());
        room.findViewById(R.id.btn_exit).performClick();
        // Leaving finishes the room at once, with no dialog, and the server keeps the room open
        // because a member's exit does not close it.
        assertTrue(room.isFinishing());
        assertTrue(ConsultTesting.server().consultationRow(id).get("roomopen").getAsBoolean());

        // The report is filed on the server directly, which ends the consultation without going
        // through the report screen.
        ConsultTesting.server().hostFilesReport(id, "考虑慢性胃炎，建议胃镜检查");
        Activity ended = Screens.openLink("norrivia://inconsultation?servicedetailid=" + id);
        // The start notice stays in the chat history after the consultation ends.
        Screens.waitForTexts(ended, "会诊已开始，点击进入视频会诊");
        // an ended consultation's chat is read-only: no menu, no keyboard
        assertFalse(Screens.visibleTexts(ended).contains("菜单"));
        // The emoticon keyboard's input area is hidden, which together with the missing menu makes
        // the chat read-only.
        assertFalse(ConsultTesting.find(ended, XhsEmoticonsKeyBoard.class).getKeyBoard().isShown());
        Screens.clearStarted();
        ConsultTesting.clickText(ended, "会诊已开始，点击进入视频会诊");
        // Tapping the old notice now only shows a toast saying the video consultation is over,
        // instead of opening the room.
        assertTrue(ShadowToast.showedToast("视频会诊已经结束，请勿点击。"));
    }
}
