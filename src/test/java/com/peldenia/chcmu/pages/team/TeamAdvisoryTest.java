/*
 * Checks the team-question screen end to end. A paid question is added for a team the doctor
 * belongs to. After the dialog is confirmed, the SMS notice button must flip from subscribe to
 * unsubscribe and the server must record the subscription. Taking the question from its detail
 * screen opens the chat, marks the question as taken by this doctor and creates the chat service.
 * A second take from the same detail intent must end in a refusal toast.
 */
package com.peldenia.chcmu.pages.team;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.im.ChatActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import localserver.areas.ChatHandlers;
import localserver.areas.PatientHandlers;
import localserver.areas.TeamHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 团队咨询 (home's TeamAdvisoryClickListener): the paid questions to my teams, the SMS notice subscription, and
 * taking a question (接单), which opens the chat with the patient; a question already taken is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamAdvisoryTest {

    @Test
    public void subscribeNoticeAndAcceptQuestion() {
        Doctors me = Doctors.login("尤医生");
        TeamHandlers teams = TestServers.get().area(TeamHandlers.class);
        String team = teams.addTeam(TeamTesting.doctor("许医生"), "内分泌团队", "1", me.userid);
        String patient = TestServers.get().area(PatientHandlers.class).addPatient("患者壬", "女", "52", TestServers.newPhone());
        // The returned record carries the orderid and the servicedetailid that the asserts below
        // look up.
        JsonObject question = teams.addAdvisory(team, patient, "血糖一直偏高怎么办", "45");

        TeamAdvisoryActivity activity = Screens.start(new Intent(me.main, TeamAdvisoryActivity.class));
        final Button notice = (Button) activity.findViewById(R.id.message_button);
        // Waits up to 10000 ms for the label. Both waits key on the label text, so changing these
        // texts breaks the test.
        Screens.idleUntil(() -> "订阅短信通知".equals(notice.getText().toString()), 10000);
        notice.performClick();
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.idleUntil(() -> "取消订阅".equals(notice.getText().toString()), 10000);
        assertTrue(teams.smsNotice(me.userid));

        ListView list = (ListView) activity.findViewById(R.id.list_view);
        int row = TeamTesting.awaitRowWith(list, "血糖一直偏高怎么办");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        // The detail screen is started by hand from the captured intent, which lets the same
        // intent be reused for the second attempt.
        Intent open = TeamTesting.nextIntent(TeamAnswerDetailActivity.class);
        TeamAnswerDetailActivity detail = Screens.start(open);
        detail.findViewById(R.id.message_button).performClick();
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        TeamTesting.nextIntent(ChatActivity.class);
        assertEquals(me.userid, teams.advisory(question.get("orderid").getAsString()).get("acceptedby").getAsString());
        assertNotNull(TestServers.get().area(ChatHandlers.class).service(question.get("servicedetailid").getAsString()));

        // The server already holds this doctor as the taker, so the repeat is refused even though
        // the same doctor asks.
        TeamAnswerDetailActivity again = Screens.start(open);
        again.findViewById(R.id.message_button).performClick();
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.idleUntil(() -> "该咨询已被团队其他医生接单".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }
}
