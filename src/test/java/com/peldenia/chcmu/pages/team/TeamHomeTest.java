/*
 * Checks the team home screen, started with only the team's rid. Its list shows a header row with
 * the team name and member count, then the manager, then the members. The second test fills a team
 * past one page, makes one load-more fail by hiding the team from the server, and checks that the
 * next load-more still brings the remaining members.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.api.Table;
import localserver.areas.TeamHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 团队首页 (no code opens it; started with its EXTRA_RID): the team's header, its manager, then the members.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamHomeTest {

    @Test
    public void headerManagerAndMembers() {
        Doctors me = Doctors.login("柳医生");
        String rid = TestServers.get().area(TeamHandlers.class).addTeam(me.userid, "肾内科团队", "1",
                TeamTesting.doctor("何医生"), TeamTesting.doctor("吕医生"));

        TeamHomeActivity home = Screens.start(new Intent(me.main, TeamHomeActivity.class)
                .putExtra(TeamHomeActivity.EXTRA_RID, rid));
        ListView list = (ListView) home.findViewById(R.id.list_view);
        TeamTesting.awaitRowWith(list, "吕医生");
        // Three members: the logged-in creator plus the two doctors added.
        int head = TeamTesting.rowWith(list, "3名成员");
        // textsOf joins a row's texts with "|", so the header row begins with the team name and
        // then the count.
        assertTrue(TeamTesting.textsOf(list.getAdapter().getView(head, null, list)).startsWith("肾内科团队|3名成员|"));
        // The creator's row directly follows the header; the other members start at least two rows
        // later.
        assertEquals(head + 1, TeamTesting.rowWith(list, "柳医生"));
        assertTrue(TeamTesting.rowWith(list, "何医生") > head + 2);
    }

    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() {
        Doctors me = Doctors.login("苗医生");
        String[] others = new String[11];
        for (int i = 0; i < others.length; i++) {
            // Names run from 队员A to 队员K, which gives eleven doctors plus the creator.
            others[i] = TeamTesting.doctor("队员" + (char) ('A' + i));
        }
        String rid = TestServers.get().area(TeamHandlers.class).addTeam(me.userid, "心内科团队", "1", others);
        TeamHomeActivity home = Screens.start(new Intent(me.main, TeamHomeActivity.class)
                .putExtra(TeamHomeActivity.EXTRA_RID, rid));
        ListView list = (ListView) home.findViewById(R.id.list_view);
        TeamTesting.awaitRowWith(list, "队员I");
        // The last adapter row is the load-more item, kept so it can be clicked twice.
        View loadMore = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);

        // The server answers one load-more with an error (the team is away for it), then the team is back.
        Table teams = TestServers.get().store().table(TeamHandlers.TEAMS);
        // With the team removed from the table, the server answers the load-more with the
        // team-gone error.
        JsonObject team = teams.remove(rid);
        loadMore.performClick();
        Screens.waitForToast("团队不存在或已解散");
        teams.put(rid, team);
        loadMore.performClick();
        TeamTesting.awaitRowWith(list, "队员K");
    }
}
