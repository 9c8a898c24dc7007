/*
 * Tests of the discover screen and the friend-request list. Requests are created on the server
 * with askFriend before the screens open. The first test waits for the recommended doctor's row
 * and the request-count badge, checks the card intent's "rid", then opens the request list and
 * accepts. The second long-presses a request and confirms removal.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.common.SelectPatientGroupActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import localserver.areas.DoctorHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 查找医生 (the doctor tab's discover entry): recommended doctors open their card; the new-doctor entry shows the
 * count of friend requests and lists them; accepting one makes the doctors friends.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverDoctorTest {

    @Test
    public void recommendedDoctorsAndFriendRequests() {
        Doctors me = Doctors.login("孔医生");
        String asking = TeamTesting.doctor("曹医生");
        String recommended = TeamTesting.doctor("严医生");
        DoctorHandlers doctors = TestServers.get().area(DoctorHandlers.class);
        // A request from the asking doctor to the user; it drives both the badge count and the
        // request list.
        doctors.askFriend(asking, me.userid);

        DiscoverDoctorActivity discover = Screens.start(new Intent(me.main, DiscoverDoctorActivity.class));
        ListView list = (ListView) discover.findViewById(R.id.list_view);
        // awaitRowWith waits until a row containing the text appears and returns its adapter
        // index.
        int row = TeamTesting.awaitRowWith(list, "严医生");
        final TextView count = (TextView) discover.findViewById(R.id.message_count);
        // The badge is filled asynchronously, so its text is polled, with 10000 as its limit,
        // until it reads "1" for the single request.
        Screens.idleUntil(() -> "1".equals(count.getText().toString()), 10000);

        // The row view is built from the adapter rather than taken from the screen; clicking it
        // must still open the card with the recommended doctor's id as "rid".
        View doctorRow = list.getAdapter().getView(row, null, list);
        doctorRow.performClick();
        assertEquals(recommended, TeamTesting.nextIntent(DoctorInfoActivity_.class).getStringExtra("rid"));

        discover.findViewById(R.id.discover_new_doctor).performClick();
        NewDoctorActivity requests = TeamTesting.next(NewDoctorActivity.class);
        ListView requestList = (ListView) requests.findViewById(R.id.lv_doctors);
        int request = TeamTesting.awaitRowWith(requestList, "曹医生");
        // The add button inside the request row accepts it.
        requestList.getAdapter().getView(request, null, requestList).findViewById(R.id.add).performClick();
        // Accepting goes on to the group picker; its intent is taken from the record without
        // starting that screen.
        TeamTesting.nextIntent(SelectPatientGroupActivity.class);
        assertTrue(doctors.friendsOf(me.userid).contains(asking));
    }

    @Test
    public void longPressRemovesFriendRequest() {
        Doctors me = Doctors.login("郎医生");
        String asking = TeamTesting.doctor("鲁医生");
        DoctorHandlers doctors = TestServers.get().area(DoctorHandlers.class);
        doctors.askFriend(asking, me.userid);

        NewDoctorActivity requests = Screens.start(new Intent(me.main, NewDoctorActivity.class));
        ListView list = (ListView) requests.findViewById(R.id.lv_doctors);
        int row = TeamTesting.awaitRowWith(list, "鲁医生");
        // The list's long-click listener is called directly with a row view built by the adapter,
        // as a real long press would pass it.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(row, null, list), row, row);
        Screens.pressDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        Screens.idleUntil(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // rowWith returns a negative index once no row has the text, so the poll ends when the
        // request has left the list.
        Screens.idleUntil(() -> TeamTesting.rowWith(list, "鲁医生") < 0, 10000);
        // Removing a request must neither leave it pending nor turn it into a friendship.
        assertNull(doctors.pendingRequest(asking, me.userid));
        assertFalse(doctors.friendsOf(me.userid).contains(asking));
    }
}
