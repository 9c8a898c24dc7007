/*
 * Drives the team group chat against the local test servers, with both sides of each exchange on
 * the test IM server. Each test logs a doctor in, registers that doctor and a second one in the IM
 * group whose id is "g" followed by the team's rid, and opens the chat screen. The first test
 * hands the screen a ready TeamItem. The other two open it the way a notice does, with only the
 * group id, so the screen has to load the team from the server. Messages are then typed and sent
 * through the UI or pushed from the server as the other member, and the test waits until they
 * arrive or show.
 */
package com.peldenia.chcmu.pages.im;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.team.TeamItem;
import com.peldenia.chcmu.pages.team.TeamDoctorActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.ImTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import localserver.areas.TeamHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The team's group chat: a text goes to the team's IM group, the other members' messages arrive over TCP, and the
 * title's menu leads to the team's pages.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatActivityTest {

    @Test
    public void textGoesToTheTeamAndMembersRepliesShow() {
        Doctors me = ImTesting.login("吴医生");
        String other = Doctors.otherDoctor("郑医生");
        TeamItem team = new TeamItem();
        // The team needs an id the server store has not given out yet, because the group id below
        // is built from it.
        team.setRid(TestServers.get().store().nextId());
        team.setTeamname("心内科团队");
        team.iscreator = "1";
        team.setType("1");
        // The test waits for sent messages under this id, so the chat is expected to turn the team
        // into the same "g" plus rid group.
        String group = "g" + team.getRid();
        // Both doctors join the group on the test IM server before the screen opens, so the group
        // already has both members when traffic starts.
        TestServers.get().im().addGroupMember(group, me.userid);
        TestServers.get().im().addGroupMember(group, other);

        GroupChatActivity.launch(me.main, team);
        // Waits up to 10000 for the next started screen; the cast fails the test if some other
        // activity comes up.
        GroupChatActivity chat = (GroupChatActivity) Screens.next(10000);
        // The team name handed in with the TeamItem is expected to show as the title.
        assertTrue(Screens.visibleTexts(chat).contains("心内科团队"));

        ((EditText) chat.findViewById(R.id.message_text)).setText("明天上午查房");
        chat.findViewById(R.id.send_message_btn).performClick();
        // Blocks until the server has a message from this doctor in the group with type "5001",
        // and returns it.
        JsonObject sent = ImTesting.awaitMessage(me.userid, group, "5001");
        // The typed text travels in the payload object "pl" under the key "c".
        assertEquals("明天上午查房", sent.getAsJsonObject("pl").get("c").getAsString());

        // The other member's reply is pushed from the server, so it reaches the screen over the IM
        // connection and not through the send path.
        TestServers.get().im().send(other, "郑医生", group, "50", "5001", ImTesting.text("收到", null));
        // Waits until the message list's rows include the reply text.
        ImTesting.awaitShown((ListView) chat.findViewById(R.id.message_list), "收到");

        // The right title image opens a popup menu, and inWindows finds the member entry inside
        // that popup's window.
        chat.findViewById(R.id.image_right).performClick();
        ImTesting.inWindows(R.id.group_chat_pop_member).performClick();
        // The member page is started for a result, so its intent is only recorded here and not
        // launched.
        Intent members = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(TeamDoctorActivity.class.getName(), members.getComponent().getClassName());
        // The team goes along as the serializable "team" extra, and it must carry the same rid.
        assertEquals(team.getRid(), ((TeamItem) members.getSerializableExtra("team")).getRid());
    }

    @Test
    public void openedFromAGroupNoticeTheTeamIsLoaded() {
        Doctors me = ImTesting.login("魏医生");
        String other = Doctors.otherDoctor("陶医生");
        // Here the team exists on the server, and its rid comes back from addTeam.
        String rid = TestServers.get().area(TeamHandlers.class).addTeam(me.userid, "骨科团队", "2", other);
        String group = "g" + rid;
        TestServers.get().im().addGroupMember(group, me.userid);
        TestServers.get().im().addGroupMember(group, other);
        // This message is sent before the chat exists, so the screen must show one that arrived
        // before it opened.
        TestServers.get().im().send(other, "陶医生", group, "50", "5001", ImTesting.text("病例已上传", null));

        // the intent MessageIntentRouter makes for a team's group message
        Intent notice = new Intent(me.main, GroupChatActivity.class).putExtra("GROUP_ID", group).putExtra("IS_FROM", 4106);
        // The intent carries only the group id, and no TeamItem.
        final GroupChatActivity chat = Screens.start(notice);
        ImTesting.awaitShown((ListView) chat.findViewById(R.id.message_list), "病例已上传");
        // The team name shows even though no TeamItem came in, which means the screen loaded the
        // team from the group id.
        assertTrue(Screens.visibleTexts(chat).contains("骨科团队"));
        ((EditText) chat.findViewById(R.id.message_text)).setText("好的");
        chat.findViewById(R.id.send_message_btn).performClick();
        // Sending still works once the team has been loaded this way.
        ImTesting.awaitMessage(me.userid, group, "5001");
    }

    @Test
    public void aMembersWithdrawnMessageLeavesTheListDrawing() {
        Doctors me = ImTesting.login("冯医生");
        String other = Doctors.otherDoctor("韩医生");
        String rid = TestServers.get().area(TeamHandlers.class).addTeam(me.userid, "眼科团队", "2", other);
        String group = "g" + rid;
        TestServers.get().im().addGroupMember(group, me.userid);
        TestServers.get().im().addGroupMember(group, other);
        Intent notice = new Intent(me.main, GroupChatActivity.class).putExtra("GROUP_ID", group).putExtra("IS_FROM", 4106);
        GroupChatActivity chat = Screens.start(notice);
        ListView list = (ListView) chat.findViewById(R.id.message_list);

        // a member withdraws a message (5099), then writes again: the list keeps drawing its rows
        JsonObject wrong = TestServers.get().im().send(other, "韩医生", group, "50", "5001", ImTesting.text("发错群了", null));
        ImTesting.awaitShown(list, "发错群了");
        JsonObject pl = new JsonObject();
        // The withdrawal names the earlier message by the id the server gave it.
        pl.addProperty("withdrawId", wrong.get("id").getAsString());
        TestServers.get().im().send(other, "韩医生", group, "50", "5099", pl);
        TestServers.get().im().send(other, "韩医生", group, "50", "5001", ImTesting.text("请看新的病例", null));
        // awaitShown waits on the list's rows; waitForTexts then also requires the text among the
        // screen's visible texts, so the rows must really draw after the withdrawal.
        ImTesting.awaitShown(list, "请看新的病例");
        Screens.waitForTexts(chat, "请看新的病例");
    }
}
