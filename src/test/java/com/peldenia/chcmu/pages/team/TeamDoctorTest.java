/*
 * Checks the team members screen for both roles, which the test chooses through the iscreator flag
 * of the TeamItem it hands in. As a plain member, the list shows both doctors and the button reads
 * quit; confirming finishes the screen with RESULT_OK and removes the user from the team's
 * members. As creator, the same button reads disband, and confirming removes the team from the
 * server.
 */
package com.peldenia.chcmu.pages.team;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.team.TeamItem;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import localserver.areas.TeamHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 团队中的医生 (team chat menu, GroupChatPopupWindow): the members A-Z; a member leaves the team, the creator
 * disbands it.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamDoctorTest {

    /**
     * Only rid and iscreator are set on the TeamItem, so the member list shown comes from the
     * server.
     */
    private static TeamDoctorActivity open(Doctors me, String rid, String iscreator) {
        TeamItem team = new TeamItem();
        team.setRid(rid);
        team.setIscreator(iscreator);
        Intent intent = new Intent(me.main, TeamDoctorActivity.class);
        intent.putExtra("team", team);
        return Screens.start(intent);
    }

    @Test
    public void memberSeesMembersAndQuits() {
        Doctors me = Doctors.login("赵医生");
        String leader = TeamTesting.doctor("钱医生");
        TeamHandlers teams = TestServers.get().area(TeamHandlers.class);
        String rid = teams.addTeam(leader, "骨科团队", "1", me.userid);

        TeamDoctorActivity activity = open(me, rid, "0");
        ListView list = (ListView) activity.findViewById(R.id.doctor_team_listView);
        // Four rows are awaited although the team has two doctors, so the list holds rows besides
        // the member rows.
        TeamTesting.awaitRows(list, 4);
        List<String> texts = Screens.visibleTexts(activity);
        assertTrue(texts.toString(), texts.contains("赵医生") && texts.contains("钱医生"));

        Button quit = (Button) activity.findViewById(R.id.quit_team);
        assertEquals("退出团队", quit.getText().toString());
        quit.performClick();
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        TeamTesting.awaitFinish(activity);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // Matching the id together with its quotes avoids a false hit on another id that contains
        // this one.
        assertFalse(teams.team(rid).getAsJsonArray("members").toString().contains("\"" + me.userid + "\""));
    }

    @Test
    public void creatorDisbandsTeam() {
        Doctors me = Doctors.login("孙医生");
        String member = TeamTesting.doctor("周医生");
        TeamHandlers teams = TestServers.get().area(TeamHandlers.class);
        String rid = teams.addTeam(me.userid, "儿科团队", "1", member);

        TeamDoctorActivity activity = open(me, rid, "1");
        Button disband = (Button) activity.findViewById(R.id.quit_team);
        assertEquals("解散团队", disband.getText().toString());
        disband.performClick();
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        TeamTesting.awaitFinish(activity);
        // Disbanding must delete the team record, not just leave it without members.
        assertNull(teams.team(rid));
    }
}
