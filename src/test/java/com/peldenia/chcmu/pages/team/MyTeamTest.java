/*
 * Checks the list of teams the logged-in doctor belongs to. A team is created on the local server
 * with another doctor as leader and the user as a member. Its row must show the team name, and
 * tapping the row must start the group chat carrying that team.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.team.TeamItem;
import com.peldenia.chcmu.pages.im.GroupChatActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.areas.TeamHandlers;

import static org.junit.Assert.assertEquals;

/**
 * 我的团队 (home's MyTeamClickListener): the teams the doctor is in; a tap opens the team chat.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTeamTest {

    @Test
    public void myTeamsListOpensTeamChat() {
        Doctors me = Doctors.login("王医生");
        String leader = TeamTesting.doctor("李医生");
        // The user id passed last makes the logged-in doctor a member, so the team appears on that
        // doctor's list.
        String rid = TestServers.get().area(TeamHandlers.class).addTeam(leader, "心内科团队", "1", me.userid);

        MyTeamActivity activity = Screens.start(new Intent(me.main, MyTeamActivity.class));
        ListView list = (ListView) activity.findViewById(R.id.lv_my_team);
        TeamTesting.awaitRows(list, 1);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("心内科团队", ((TextView) row.findViewById(R.id.tv_team_name)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent chat = TeamTesting.nextIntent(GroupChatActivity.class);
        // The chat receives the team as a serialized TeamItem under "team", and its rid must match
        // the one the server returned.
        assertEquals(rid, ((TeamItem) chat.getSerializableExtra("team")).getRid());
    }
}
