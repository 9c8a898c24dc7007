/*
 * Walks a team consultation from the patient's request to its chat. The leader opens the request
 * by link, closes the first dialog, confirms, and in OrganizeConsultationActivity checks one of
 * two team members before sending. The server row must then be started with two members, the last
 * IM message must be the group's 5031 notice, and the single notification it raises must open
 * ChatActivity for the consultation. A second test, with a team made up of the leader alone,
 * expects the organize screen's empty text.
 */
package com.norrivia.consultation.dt.ui.team;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.ui.im.ChatActivity;
import com.norrivia.consultation.dt.ui.message.ConsultationMessageActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A patient asks the doctor's team for a consultation; the leader confirms and picks team members, and the
 * consultation starts with its group; the group's notice is notified and opens the consultation's chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ConsultationRequestTest {

    @Test
    public void leaderPicksMembersAndTheConsultationStarts() throws PendingIntent.CanceledException {
        Doctors me = Doctors.login("团队负责人");
        String member = Doctors.otherDoctor("许医生");
        String other = Doctors.otherDoctor("何医生");
        String patient = ConsultTesting.server().addPatient("吕梅", "女", "1977-11-11");
        // The leader is passed first, followed by the team's other doctors; the second test passes
        // the leader alone.
        String id = ConsultTesting.server().requestTeamConsultation(patient, "心血管团队咨询", "心血管团队", me.userid, member, other);

        Activity request = Screens.openLink("norrivia://consultationrequest?servicedetailid=" + id);
        assertTrue(request instanceof ConsultationRequestActivity);
        Screens.waitForTexts(request, "心血管团队咨询");
        // A dialog is showing when the request opens, and its neutral button is pressed before
        // confirm can be clicked.
        Screens.pressDialogButton(DialogInterface.BUTTON_NEUTRAL);
        request.findViewById(R.id.btn_confirm).performClick();
        // Confirming needs a positive answer in a second dialog, after which the organize screen
        // starts.
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        Activity organize = StartupTesting.next(10000);
        assertTrue(organize instanceof OrganizeConsultationActivity);
        Screens.waitForTexts(organize, "心血管团队");
        ConsultTesting.row(organize, "许医生").findViewById(R.id.checkbox).performClick();
        // the app shows one IM notification in 3 s at most: an earlier test's may be that recent
        Screens.idleFor(3000);
        organize.findViewById(R.id.doctor_invite).performClick();
        // Sending the invitation returns the app to the consultation centre.
        assertTrue(StartupTesting.next(10000) instanceof ConsultationMessageActivity);

        JsonObject row = ConsultTesting.server().consultationRow(id);
        assertEquals("started", row.get("phase").getAsString());
        // Two members: the leader plus the single checked doctor, so the unchecked doctor is left
        // out.
        assertEquals(2, row.getAsJsonArray("members").size());
        List<JsonObject> messages = TestServers.get().im().messages();
        // The notice is read as the newest message on the IM server, so nothing else may be sent
        // after the start.
        JsonObject notice = messages.get(messages.size() - 1);
        assertEquals(row.get("groupid").getAsString(), notice.get("ri").getAsString());
        // The notice must have type 5031 and be addressed to the group id stored in the row.
        assertEquals("5031", notice.get("t2").getAsString());

        // the notice's notification opens the consultation's chat
        final ShadowNotificationManager notifications = Shadows.shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        // Exactly one notification is expected; the 3000 ms idle above keeps the app's limit of
        // one notification in 3 s from dropping it.
        Screens.idleUntil(() -> notifications.size() == 1, 10000);
        // Sending the content intent acts as tapping the notification; the activity it starts is
        // then resolved and started by hand.
        notifications.getAllNotifications().get(0).contentIntent.send();
        Activity chat = Screens.startResolved(Screens.nextStarted(10000));
        assertTrue(chat instanceof ChatActivity);
        Screens.waitForTexts(chat, "吕梅", "会诊已开始，点击进入视频会诊");
    }

    @Test
    public void aTeamOfTheLeaderAloneShowsNoDoctorsToPick() {
        Doctors me = Doctors.login("独自负责人");
        String patient = ConsultTesting.server().addPatient("程雨", "女", "1985-05-05");
        String id = ConsultTesting.server().requestTeamConsultation(patient, "单人团队咨询", "单人团队", me.userid);

        Activity request = Screens.openLink("norrivia://consultationrequest?servicedetailid=" + id);
        Screens.waitForTexts(request, "单人团队咨询");
        Screens.pressDialogButton(DialogInterface.BUTTON_NEUTRAL);
        request.findViewById(R.id.btn_confirm).performClick();
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        Activity organize = StartupTesting.next(10000);
        assertTrue(organize instanceof OrganizeConsultationActivity);
        // With no member besides the leader, the list of doctors to pick is empty and shows its
        // no-content text.
        Screens.waitForTexts(organize, "暂无内容");
    }
}
