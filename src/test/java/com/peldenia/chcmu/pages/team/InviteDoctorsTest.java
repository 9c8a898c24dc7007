/*
 * Covers inviting friend doctors into a team through the group and search screens, all seeded on
 * the local test server. Each test logs in and adds a friend group with doctors made by
 * TeamTesting.doctor, plus, where a team is needed, a team with this doctor as creator. Screens
 * are reached by tapping rows and picked up with TeamTesting.next; the first test ends by reading
 * the team's members from the server, the second reuses row views to check that check boxes follow
 * the data, and the third reads one row's hospital.
 */
package com.peldenia.chcmu.pages.team;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.team.TeamItem;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.testing.TestServers;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import localserver.areas.DoctorHandlers;
import localserver.areas.TeamHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Inviting doctor friends into a team: team members "+" -> 邀请好友 (groups) -> a group's doctors, checked ->
 * 完成 -> 邀请成功.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteDoctorsTest {

    @Test
    public void creatorInvitesFriendFromGroup() {
        Doctors me = Doctors.login("陈医生");
        String friend = TeamTesting.doctor("褚医生");
        DoctorHandlers doctors = TestServers.get().area(DoctorHandlers.class);
        String group = doctors.addGroup(me.userid, "同事");
        doctors.befriend(me.userid, friend, group);
        TeamHandlers teams = TestServers.get().area(TeamHandlers.class);
        String rid = teams.addTeam(me.userid, "肿瘤团队", "1");

        // A bare TeamItem with the rid and iscreator "1" is all the members screen receives here.
        TeamItem team = new TeamItem();
        team.setRid(rid);
        team.setIscreator("1");
        Intent members = new Intent(me.main, TeamDoctorActivity.class);
        members.putExtra("team", team);
        TeamDoctorActivity teamDoctors = Screens.start(members);
        teamDoctors.clickMyRightView();

        InviteGroupsActivity groups = TeamTesting.next(InviteGroupsActivity.class);
        ListView groupList = (ListView) groups.findViewById(R.id.lv_groups);
        // awaitRowWith waits for the group's row and returns its position; the row view is built
        // from the adapter because the click needs one.
        int groupPosition = TeamTesting.awaitRowWith(groupList, "同事");
        View groupRow = groupList.getAdapter().getView(groupPosition, null, groupList);
        groupList.performItemClick(groupRow, groupPosition, 0);

        InviteDoctorContactsActivity contacts = TeamTesting.next(InviteDoctorContactsActivity.class);
        ListView list = (ListView) contacts.findViewById(R.id.group_contact_listView);
        // Three rows are awaited, and the friend is expected in the last one.
        TeamTesting.awaitRows(list, 3);
        ListAdapter adapter = list.getAdapter();
        // The row view is made once and kept, so the check tap and the asserts on it below all go
        // through this same view.
        View row = adapter.getView(adapter.getCount() - 1, null, list);
        assertEquals("褚医生", ((TextView) row.findViewById(R.id.doctor_item_name)).getText().toString());

        contacts.getTextViewRight().performClick();
        // Tapping done with nothing checked is refused with this toast.
        assertEquals("请勾选后点击！", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.doctor_item_check).performClick();
        assertTrue(((CheckBox) row.findViewById(R.id.doctor_item_check)).isChecked());
        contacts.getTextViewRight().performClick();

        TeamTesting.nextIntent(DoctorInvitedSuccessActivity.class);
        // The friend's id is matched with its quotes, so an id that merely contains it cannot
        // pass.
        assertTrue(teams.team(rid).getAsJsonArray("members").toString().contains("\"" + friend + "\""));
    }

    @Test
    public void searchedRowShowsOnlyItsOwnCheck() {
        Doctors me = Doctors.login("韦医生");
        DoctorHandlers doctors = TestServers.get().area(DoctorHandlers.class);
        String group = doctors.addGroup(me.userid, "校友");
        doctors.befriend(me.userid, TeamTesting.doctor("华医生甲"), group);
        doctors.befriend(me.userid, TeamTesting.doctor("华医生乙"), group);
        String rid = TestServers.get().area(TeamHandlers.class).addTeam(me.userid, "眼科团队", "1");
        TeamItem team = new TeamItem();
        team.setRid(rid);
        team.setIscreator("1");
        // The groups screen stores the friends that the searches read.
        TeamDoctorActivity teamDoctors = Screens.start(new Intent(me.main, TeamDoctorActivity.class).putExtra("team", team));
        teamDoctors.clickMyRightView();
        TeamTesting.awaitRowWith((ListView) TeamTesting.next(InviteGroupsActivity.class).findViewById(R.id.lv_groups), "校友");

        // Both search screens get the same steps, and the screen's name labels any failure.
        for (Class<? extends Activity> screen : Arrays.asList(TeamMemberSearchActivity.class, InviteSearchActivity.class)) {
            Activity search = Screens.start(new Intent(me.main, screen).putExtra("arg_team_id", rid));
            ((EditText) search.findViewById(R.id.search_edittext)).setText("华医生");
            ListView list = (ListView) search.findViewById(R.id.search_list_view);
            TeamTesting.awaitRows(list, 2);
            View row = list.getAdapter().getView(0, null, list);
            // Ticks the first found friend in its fresh row view.
            row.findViewById(R.id.doctor_item_check).performClick();
            // Scrolled away, the row's view shows the other friend.
            View reused = list.getAdapter().getView(1, row, list);
            // The same view rebound to position 1 must show that friend unchecked, and rebound to
            // position 0 the tick again, so the check follows the friend and not the view.
            assertFalse(screen.getSimpleName(), ((CheckBox) reused.findViewById(R.id.doctor_item_check)).isChecked());
            assertTrue(((CheckBox) list.getAdapter().getView(0, reused, list).findViewById(R.id.doctor_item_check)).isChecked());
        }
    }

    @Test
    public void groupDoctorRowShowsHospital() {
        Doctors me = Doctors.login("蒋医生");
        DoctorHandlers doctors = TestServers.get().area(DoctorHandlers.class);
        String group = doctors.addGroup(me.userid, "同乡");
        doctors.befriend(me.userid, TeamTesting.doctor("沈医生"), group);
        InviteGroupsActivity groups = Screens.start(new Intent(me.main, InviteGroupsActivity.class));
        ListView groupList = (ListView) groups.findViewById(R.id.lv_groups);
        int groupPosition = TeamTesting.awaitRowWith(groupList, "同乡");
        groupList.performItemClick(groupList.getAdapter().getView(groupPosition, null, groupList), groupPosition, 0);

        InviteDoctorContactsActivity contacts = TeamTesting.next(InviteDoctorContactsActivity.class);
        ListView list = (ListView) contacts.findViewById(R.id.group_contact_listView);
        // awaitRowWith gives 沈医生's position, and a fresh row view is built there to read the
        // hospital field.
        View row = list.getAdapter().getView(TeamTesting.awaitRowWith(list, "沈医生"), null, list);
        assertEquals("沈医生所在医院", ((TextView) row.findViewById(R.id.doctor_item_hospital)).getText().toString());
    }
}
