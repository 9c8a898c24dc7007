/*
 * Covers doctor-to-doctor chat, started from a friend entry through createArguments or from a
 * stored message through MessageIntentRouter. It also covers a pushed friend-verification notice,
 * whose prompt leads to the other doctor's info screen. Each test logs in a doctor and creates
 * another with Doctors.otherDoctor. Messages go out through the IM server and come back injected
 * with im().send.
 */
package com.peldenia.chcmu.pages.im;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.intent.MessageIntentRouter;
import com.peldenia.chcmu.pages.doctor.DoctorInfoActivity_;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.ImTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TestServers;
import com.torbevio.im.db.IMDBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Doctor-to-doctor chat: text goes to the other doctor through the IM server, the other doctor's messages
 * arrive over TCP and show in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorChatActivityTest {

    @Test
    public void textIsSentAndTheReplyShows() {
        Doctors me = ImTesting.login("王医生");
        String other = Doctors.otherDoctor("李医生");

        // The friend entry needs only the other doctor's user id and name to open the chat.
        FriendShowItemEntity friend = new FriendShowItemEntity();
        friend.setDoctoruserid(other);
        friend.setName("李医生");
        Intent intent = new Intent(me.main, DoctorChatActivity.class);
        intent.putExtras(DoctorChatActivity.createArguments(friend));
        final DoctorChatActivity chat = Screens.start(intent);

        ((EditText) chat.findViewById(R.id.message_text)).setText("您好，请会诊");
        chat.findViewById(R.id.send_message_btn).performClick();
        JsonObject sent = ImTesting.awaitMessage(me.userid, other, "4001");
        assertEquals("您好，请会诊", sent.getAsJsonObject("pl").get("c").getAsString());

        // The reply carries null as its oi, because a doctor-to-doctor chat belongs to no
        // consultation.
        TestServers.get().im().send(other, "李医生", me.userid, "40", "4001", ImTesting.text("好的，马上来", null));
        ImTesting.awaitShown((ListView) chat.findViewById(R.id.message_list), "好的，马上来");
    }

    @Test
    public void aDoctorsMessageOpensTheChatFromItsNotice() {
        Doctors me = ImTesting.login("孔医生");
        String other = Doctors.otherDoctor("曹医生");
        final String id = TestServers.get().im().send(other, "曹医生", me.userid, "40", "4001",
                ImTesting.text("有空通个电话", null)).get("id").getAsString();
        // Waits until the message is saved locally, since the router builds its intent from the
        // stored entity.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return IMDBManager.getInstance().getMessageByMsgId(id) != null;
            }
        }, 10000);

        Intent notice = MessageIntentRouter.getInstance().resolveIntent(me.main, IMDBManager.getInstance().getMessageByMsgId(id));
        final DoctorChatActivity chat = Screens.start(notice);
        ImTesting.awaitShown((ListView) chat.findViewById(R.id.message_list), "有空通个电话");
        // the title comes with the chat, once the doctor's info is loaded
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.visibleTexts(chat).contains("曹医生");
            }
        }, 10000);
    }

    @Test
    public void aFriendVerificationNoticeLeadsToTheDoctorsPage() {
        Doctors me = ImTesting.login("严医生");
        String other = Doctors.otherDoctor("华医生");
        FriendShowItemEntity friend = new FriendShowItemEntity();
        friend.setDoctoruserid(other);
        friend.setName("华医生");
        Intent intent = new Intent(me.main, DoctorChatActivity.class);
        intent.putExtras(DoctorChatActivity.createArguments(friend));
        DoctorChatActivity chat = Screens.start(intent);

        JsonObject pl = ImTesting.text("对方开启了好友验证", other);
        // Sent with type codes 20 and 2031 instead of 40 and 4001; the chat answers with a prompt
        // rather than a list row.
        TestServers.get().im().send(other, "华医生", me.userid, "20", "2031", pl);
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        }, 10000);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The prompt text begins with the other doctor's name and the verification notice.
        assertTrue(((TextView) prompt.findViewById(android.R.id.message)).getText().toString().startsWith("华医生医生开启了好友验证"));
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the click's posted work, after which the info screen has been started for
        // result.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent info = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(DoctorInfoActivity_.class.getName(), info.getComponent().getClassName());
    }
}
