/*
 * Tests the room's chat against the test server's IM area. Messages go to the group "live" plus
 * the live id with a payload built by text, and the server's stored messages and group members are
 * read back to confirm what the client did. The first test covers entering, where the doctor joins
 * the group and the newest 20 of 25 messages load; a pull-down that loads the older five; sending;
 * receiving; and a confirm dialog that finishes the room and removes the doctor from the group.
 * The second test long-presses the doctor's own message, picks the quick-reply item and checks
 * that no withdraw payload is sent and that the message stays in the list.
 */
package com.norrivia.live.ui.base;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.norrivia.live.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.ImTesting;
import com.peldenia.chcmu.testing.LiveTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TestServers;
import com.torbevio.im.entity.MessageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import localserver.areas.LectureHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The chat of a live room over the IM group "live" + liveid: entering shows the group's newest messages, pulling
 * down syncs the older ones, a sent text reaches the group, the group's new messages arrive, and leaving a live
 * on air asks first and then quits the group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class LiveChatTest {

    /**
     * Only c carries the message text; oi, ot and ro are fixed values shared by every message this
     * test puts into a group.
     */
    private static JsonObject text(String content) {
        JsonObject pl = new JsonObject();
        pl.addProperty("c", content);
        pl.addProperty("oi", "");
        pl.addProperty("ot", "1");
        pl.addProperty("ro", "1");
        return pl;
    }

    /**
     * Simulates a pull-down at x=100: a press at y=10, two moves to 400 and then 900 within 100
     * ms, and a release at 900, a drag of 890 pixels downward.
     */
    private static void pullDown(ListView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 900, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    @Test
    public void chatEntersSyncsSendsReceivesAndQuits() {
        final String host = Doctors.otherDoctor("叶主讲");
        final String live = LiveTesting.lectures().addLive(null, "抗生素合理使用", host, LectureHandlers.LIVING, "0", -5, 1);
        for (int i = 1; i <= 25; i++) {
            // Twenty-five messages, 第1条 to 第25条, are put into the group as the host before the
            // doctor enters.
            TestServers.get().im().send(host, "叶主讲", "live" + live, "70", "7001", text("第" + i + "条"));
        }

        final Doctors doctor = Doctors.login("聊天甲");
        final Activity room = Screens.openLink("norrivia://live?liveid=" + live);
        // Waiting for the newest message confirms the first page has loaded.
        Screens.waitForTexts(room, "第25条");
        final ChatFragment chat = chatOf(room);
        assertTrue(TestServers.get().im().groupMembers("live" + live).contains(doctor.userid));
        // The first page holds the newest 20, so out of 25 it runs from 第6条 to 第25条.
        assertEquals(20, chat.adapter.getDataList().size());
        assertEquals("第6条", chat.adapter.getDataList().get(0).getMsgContent());

        // scrolled up to the first message , the doctor pulls down for older ones
        final ListView list = (ListView) room.findViewById(R.id.list_view);
        // Scrolling far upward puts the list at its first row, where the pull-down below can load
        // older messages.
        list.scrollListBy(-100000);
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getFirstVisiblePosition() == 0;
            }
        }, 5000);
        pullDown(list);
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The sync adds the five older messages, 20 + 5 = 25, which puts 第1条 first.
                return chat.adapter.getDataList().size() == 25;
            }
        }, 10000);
        assertEquals("第1条", chat.adapter.getDataList().get(0).getMsgContent());

        ((EditText) room.findViewById(R.id.chat_input_edit)).setText("老师好");
        room.findViewById(R.id.chat_input_send).performClick();
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A sent message is matched in the server's store by room id ri, sender pi and
                // payload text c.
                for (JsonObject m : TestServers.get().im().messages()) {
                    if (m.get("ri").getAsString().equals("live" + live) && m.get("pi").getAsString().equals(doctor.userid)
                            && "老师好".equals(m.getAsJsonObject("pl").get("c").getAsString())) {
                        return true;
                    }
                }
                return false;
            }
        }, 10000);

        // A message from the host after entering must arrive in the open chat.
        TestServers.get().im().send(host, "叶主讲", "live" + live, "70", "7001", text("欢迎提问"));
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Object last = chat.adapter.getDataList().get(chat.adapter.getDataList().size() - 1);
                return "欢迎提问".equals(((MessageEntity) last).getMsgContent());
            }
        }, 10000);
        // 25 synced, 1 sent and 1 received give 27 entries.
        assertEquals(27, chat.adapter.getDataList().size());

        // leaving a live on air asks first
        room.onBackPressed();
        // Pressing back on a live on air shows a confirm dialog instead of finishing at once.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Screens.textView(dialog.getWindow().getDecorView(), "确认退出").performClick();
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Confirming must both finish the room and take the doctor out of the IM group.
                return room.isFinishing() && !TestServers.get().im().groupMembers("live" + live).contains(doctor.userid);
            }
        }, 10000);
    }

    @Test
    public void addingOwnMessageAsQuickReplyDoesNotWithdrawIt() {
        String host = Doctors.otherDoctor("卢主讲");
        final String live = LiveTesting.lectures().addLive(null, "高血压随访", host, LectureHandlers.LIVING, "0", -5, 1);
        TestServers.get().im().send(host, "卢主讲", "live" + live, "70", "7001", text("开始了"));

        final Doctors doctor = Doctors.login("聊天乙");
        Activity room = Screens.openLink("norrivia://live?liveid=" + live);
        Screens.waitForTexts(room, "开始了");
        ((EditText) room.findViewById(R.id.chat_input_edit)).setText("血压多少算高");
        room.findViewById(R.id.chat_input_send).performClick();
        // A one-element array lets the anonymous Callable hand the found message out of the poll.
        final JsonObject[] sent = new JsonObject[1];
        final ListView list = (ListView) room.findViewById(R.id.list_view);
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (JsonObject m : TestServers.get().im().messages()) {
                    if (m.get("pi").getAsString().equals(doctor.userid) && m.getAsJsonObject("pl").has("c")
                            && "血压多少算高".equals(m.getAsJsonObject("pl").get("c").getAsString())) {
                        sent[0] = m;
                    }
                }
                int position = ImTesting.position(list, "血压多少算高");
                // The poll ends only when the server has the message and the list row for it
                // carries the same id, so the long-press below acts on a row that matches the
                // stored message.
                return sent[0] != null && position >= 0
                        && sent[0].get("id").getAsString().equals(((MessageEntity) list.getAdapter().getItem(position)).getMsgId());
            }
        }, 10000);

        // long-press the own message, choose "添加为快捷回复"
        int position = ImTesting.position(list, "血压多少算高");
        // A view for the row is built from the adapter, and a long-press on its content opens the
        // message menu.
        list.getAdapter().getView(position, null, list).findViewById(R.id.message_content).performLongClick();
        android.app.AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the menu is the quick-reply entry.
        assertEquals("添加为快捷回复", Shadows.shadowOf(menu).getItems()[1].toString());
        Shadows.shadowOf(menu).clickOnItem(1);
        // Choosing it opens a further dialog titled 添加到常用回复.
        assertEquals("添加到常用回复", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // the message is not withdrawn
        Screens.idleFor(200);
        for (JsonObject m : TestServers.get().im().messages()) {
            // No message in this room may carry withdrawId in its payload.
            assertFalse("withdrawn: " + m, m.get("ri").getAsString().equals("live" + live) && m.getAsJsonObject("pl").has("withdrawId"));
        }
        // The original message is still stored on the server and still shown in the list.
        assertTrue(TestServers.get().im().messages().contains(sent[0]));
        assertTrue(ImTesting.position(list, "血压多少算高") >= 0);
    }

    /**
     * Returns the first ChatFragment in the room's fragment manager, and fails the test if there
     * is none.
     */
    private static ChatFragment chatOf(Activity room) {
        for (Fragment f : ((FragmentActivity) room).getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment) {
                return (ChatFragment) f;
            }
        }
        throw new AssertionError("no chat");
    }
}
