/*
 * Tests the member list, reached in two ways on a screen configured 2000dp tall. From a live's
 * detail it lists the host and the signed-up doctors, and a tap starts that doctor's page with the
 * member's id. From the chat, typing text that ends in "@" starts it as a picker: its search
 * narrows the list, and the chosen name is handed back and appended to the input. Members are
 * signed up directly on the test server, so the counts and names on screen come from those rows.
 */
package com.norrivia.live.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.norrivia.live.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.LiveTesting;
import com.peldenia.chcmu.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import localserver.areas.LectureHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The members of a lecture: from its detail, the host and the doctors signed up, each opening their page; picked
 * for an @ in the chat (with the search by name), the member's name goes back to the chat input.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LiveMemberTest {

    @Test
    public void membersListSearchAndOpen() {
        String host = Doctors.otherDoctor("马主讲");
        String live = LiveTesting.lectures().addLive(null, "慢阻肺康复", host, LectureHandlers.SIGN_UP, "0", 60, 1);
        String first = Doctors.otherDoctor("成员甲");
        String second = Doctors.otherDoctor("成员乙");
        // Two doctors are signed up directly on the server, so the detail should show 2人.
        LiveTesting.lectures().signUp(live, first);
        LiveTesting.lectures().signUp(live, second);

        Doctors doctor = Doctors.login("查看甲");
        Screens.clearStarted();
        // Opened through startActivityAsLiveDetail, not the sign-up entry used in LiveDetailTest.
        LiveDetailActivity.startActivityAsLiveDetail(doctor.main, live);
        Activity detail = Screens.start(LiveTesting.nextStarted());
        Screens.waitForTexts(detail, "慢阻肺康复", "2人");
        detail.findViewById(R.id.live_detail_rl_member).performClick();
        LiveMemberActivity members = (LiveMemberActivity) Screens.start(LiveTesting.nextStarted());
        // The list holds the host as well as both signed-up members.
        Screens.waitForTexts(members, "马主讲", "成员甲", "成员乙");

        Screens.click(members, "成员乙");
        Intent doctorPage = LiveTesting.nextStarted();
        // The doctor page gets the member's user id under the extra doctorUserId.
        assertEquals(second, doctorPage.getStringExtra("doctorUserId"));
    }

    @Test
    public void remindPicksAMemberForTheChat() {
        String host = Doctors.otherDoctor("牛主讲");
        // Status LIVING puts the live on air, so the link opens the room with its chat.
        String live = LiveTesting.lectures().addLive(null, "痛风饮食", host, LectureHandlers.LIVING, "0", -5, 1);
        LiveTesting.lectures().signUp(live, Doctors.otherDoctor("成员丙"));
        LiveTesting.lectures().signUp(live, Doctors.otherDoctor("成员丁"));

        Doctors doctor = Doctors.login("提醒甲");
        Activity room = Screens.openLink("norrivia://live?liveid=" + live);
        Screens.waitForTexts(room, "聊天");
        Screens.clearStarted();
        ((EditText) room.findViewById(R.id.chat_input_edit)).setText("请教@");
        Intent pick = LiveTesting.nextStarted();
        LiveMemberActivity members = Screens.start(pick);
        Screens.waitForTexts(members, "选择提醒的人", "成员丙", "成员丁");
        // the search narrows the members by name
        members.findViewById(R.id.live_member_searchbar).performClick();
        members.etSearch.setText("丙");
        // The filtered popup list is polled until a single row remains, the member whose name
        // contains 丙.
        Screens.idleUntil(() -> members.popAdapter.getCount() == 1, 10000);
        // Picking row 0 of the filtered list finishes the picker with its result.
        members.popListView.performItemClick(null, 0, 0);
        assertTrue(members.isFinishing());
        // The picker's result code and intent are handed to the room through its shadow, and the
        // room then appends the picked name.
        Shadows.shadowOf(room).receiveResult(pick, Shadows.shadowOf(members).getResultCode(),
                Shadows.shadowOf(members).getResultIntent());
        // The name follows the existing @ without a second @ being added.
        assertEquals("请教@成员丙", ((EditText) room.findViewById(R.id.chat_input_edit)).getText().toString());
    }
}
