/*
 * Sets up a doctor friendship on the local server, then opens the main screen so the app pulls the
 * friend into its local database. Only after that does the friend send a chat message through the
 * local IM server. The recent-contacts screen must list the friend with that message. A short
 * touch on the row must start the doctor chat, and a long touch followed by confirming must remove
 * both the friend's row and the message text.
 */
package com.peldenia.chcmu.pages.friend;

import android.content.DialogInterface;
import android.content.Intent;

import com.peldenia.chcmu.db.helper.OrmDBHelper;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.pages.MainActivity;
import com.peldenia.chcmu.pages.im.DoctorChatActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.ImTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServers;
import localserver.areas.AccountHandlers;
import localserver.areas.CatalogueHandlers;
import localserver.areas.DoctorHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Recent chats with doctor friends (the doctor circle's "最近联系人"): a friend's message makes a row; tapping it
 * opens the chat; a long press deletes the session.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentContactsTest {

    /**
     * The local servers, fetched again before each test.
     */
    private LocalServers servers;

    @Before
    public void setUp() {
        servers = TestServers.get();
    }

    @Test
    public void friendsChatsListedAndDeleted() {
        final Doctors doctor = StartupTesting.login("最近医生");
        String hospital = servers.area(CatalogueHandlers.class).addHospital("同行医院", "1", "1");
        final String friend = servers.area(AccountHandlers.class).addDoctor(TestServers.newPhone(), "同行医生", hospital);
        servers.area(DoctorHandlers.class).befriend(doctor.userid, friend, "");
        // The app syncs its friends when the main screen opens.
        Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Polls the local friends table until the friend is there, so the message sent next
        // arrives for a friend the app already stores.
        Screens.idleUntil(() -> {
            for (FriendItemEntity item : OrmDBHelper.getInstance(RuntimeEnvironment.getApplication()).getAllFriendItems()) {
                if (friend.equals(item.getDoctoruserid())) {
                    return true;
                }
            }
            return false;
        }, 10000);
        servers.im().send(friend, "同行医生", doctor.userid, "40", "4001", ImTesting.text("明天的会诊你来吗", null));

        final RecentlyContactActivity recent = StartupTesting.startScreen(RecentlyContactActivity.class);
        Screens.idleUntil(() -> Screens.visibleTexts(recent).contains("明天的会诊你来吗"), 10000);
        assertEquals(true, Screens.visibleTexts(recent).contains("同行医生"));
        // Clearing the record of started screens makes the intent check below see only what the
        // row touch starts.
        Screens.clearStarted();
        StartupTesting.touchRow(recent.getRecyclerView(), "同行医生", false);
        assertEquals(DoctorChatActivity.class.getName(), StartupTesting.nextIntent(5000).getComponent().getClassName());

        // Passing true makes this a long touch, which raises the delete confirmation accepted on
        // the next line.
        StartupTesting.touchRow(recent.getRecyclerView(), "同行医生", true);
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.idleUntil(() -> !Screens.visibleTexts(recent).contains("同行医生"), 5000);
        assertFalse(Screens.visibleTexts(recent).contains("明天的会诊你来吗"));
    }
}
